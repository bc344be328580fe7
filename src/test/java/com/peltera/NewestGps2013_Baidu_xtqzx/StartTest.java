package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MainTabhostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.close();
	}

	@Test
	public void userLoginOpensMainTabs() {
		MainTabhostActivity main = d.login("demo", "123456");
		Activity more = d.tab("More");
		assertTrue(more != null);
		assertEquals(25, main.getSharedPreferences("globalvariable", 0).getInt("UserID", -1));
	}
}
