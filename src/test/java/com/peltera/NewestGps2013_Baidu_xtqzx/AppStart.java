/*
 * Launches ShowActivity through AppDriver and keeps stepping the driver, printing each newly shown
 * activity's class and visible texts as it reaches the front. It then writes a screenshot of the
 * final front view and closes the driver on every path, including failure.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as Android would, against the server stand-in, and prints each screen that comes to
 * the front with its visible texts; the last one is saved as target/start.png. Not a test: it asserts
 * nothing. Run: mvn -q test -Dtest=AppStart (surefire leaves it out of the test run otherwise).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver driver = new AppDriver();
		try {
			Activity shown = null;
			driver.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
					com.peltera.NewestGps2013_Baidu_xtqzx.activity.ShowActivity.class));
			long quietSince = System.currentTimeMillis();
			// The 3000 ms is a quiet period, not a total limit: every step that returns true
			// restarts it, so the loop only ends after three seconds with no step reporting work.
			while (System.currentTimeMillis() - quietSince < 3000) {
				if (driver.step()) {
					quietSince = System.currentTimeMillis();
				}
				if (driver.shown() != shown) {
					shown = driver.shown();
					System.out.println("== " + shown.getClass().getSimpleName() + ": " + AppDriver.texts(driver.front()));
				}
			}
			AppDriver.screenshot(driver.front(), new File("target/start.png"));
			System.out.println("screenshot: target/start.png");
		} finally {
			driver.close();
		}
	}
}
