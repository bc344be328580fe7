/*
 * A test harness that plays the system's part under Robolectric. launch builds each activity with
 * a controller and pauses the one it covers. step advances the main looper, launches the
 * activities and services the app asked for, destroys finishing activities and resumes the one
 * that comes back to the front. drive and driveTo repeat step until the app is quiet or a wanted
 * screen is in front. started, controllers and paused are shared by these methods, so no activity
 * is paused or resumed twice.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltera.NewestGps2013_Baidu_xtqzx.activity.LoginActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.MainTabhostActivity;
import com.peltera.NewestGps2013_Baidu_xtqzx.activity.ShowActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gpsserver.GpsServer;

/**
 * Plays Android's part for the app under Robolectric: starts the activities and services the app asks
 * for, drives the main looper while background work runs, and reads what a screen shows.
 */
public class AppDriver {

	/**
	 * Started in the constructor; its address becomes the app's "url" setting.
	 */
	public final GpsServer server;
	/**
	 * Every activity launched here, finished ones included, in launch order; front() scans it from
	 * the end.
	 */
	public final List<Activity> started = new ArrayList<Activity>();
	public final List<Service> services = new ArrayList<Service>();
	/**
	 * Controllers of activities not yet destroyed; step removes the destroyed ones, and close
	 * destroys the rest.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	private Activity front;
	/**
	 * Activities this driver has paused and stopped. add() returning false keeps close, launch and
	 * step from pausing an activity twice, and remove() in step decides which activity to resume.
	 */
	private final java.util.Set<Activity> paused = new java.util.HashSet<Activity>();

	/** Starts the server stand-in and points the app's server-address setting at it. */
	public AppDriver() throws Exception {
		server = new GpsServer();
		RuntimeEnvironment.getApplication().getSharedPreferences("MY_GPS_UserInfo", 0).edit()
				.putString("url", server.start()).commit();
	}

	/** Ends the screens still open (their timers with them) and stops the server stand-in. */
	public void close() {
		for (ActivityController<?> controller : controllers) {
			if (!controller.get().isDestroyed()) {
				// An activity that is already paused is destroyed without a second pause.
				if (paused.add(controller.get())) {
					controller.pause().stop();
				}
				controller.destroy();
			}
		}
		server.stop();
	}

	/** Launches the manifest's launcher activity and drives until the app waits for the user. */
	public Activity start() {
		launch(new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class));
		long end = System.currentTimeMillis() + 60000;
		// The launcher screen moves on by itself; this waits up to 60 s for another activity to
		// reach the front and then drives until the app is quiet.
		while (front() instanceof ShowActivity && System.currentTimeMillis() < end) {
			step();
		}
		return drive();
	}

	/** From the start: the login screen, the account and password typed, login; returns the main tabs. */
	public MainTabhostActivity login(String account, String password) {
		start();
		LoginActivity login = driveTo(LoginActivity.class);
		fill(login, account, password);
		login.findViewById(R.id.login_btn).performClick();
		// driveTo throws if the main tabs do not appear within 60 s, e.g. after a rejected login.
		return driveTo(MainTabhostActivity.class);
	}

	/** Types account and password on the login screen; an IMEI (all digits) logs in as a tracker. */
	public static void fill(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		((RadioButton) login.findViewById(account.matches("\\d+") ? R.id.login_type_imei : R.id.login_type_user)).setChecked(true);
	}

	/** Shows the main screen's tab with this tag (MapLocation, Warm, Oil, More) and returns its activity. */
	public Activity tab(String tag) {
		return tab((TabActivity) front(), tag);
	}

	/**
	 * Shows a tab of a tab host and returns its activity. Robolectric's TabHost keeps tabs without content,
	 * so this starts the tab's activity as the platform would, as a page of the host.
	 */
	public Activity tab(TabActivity host, String tag) {
		host.getTabHost().setCurrentTabByTag(tag);
		// The content intent comes from the shadow tab spec, and the tag serves as the id in the
		// local activity manager.
		host.getLocalActivityManager().startActivity(tag, shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
		drive();
		return host.getCurrentActivity();
	}

	/** Starts an activity as the system would for this intent. */
	public Activity launch(Intent intent) {
		Class<? extends Activity> type = activityClass(intent);
		// setup() takes the new activity through create, start and resume before the covered one
		// is paused below.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		// A finishing front is not paused here; step destroys it instead.
		if (front != null && !front.isFinishing() && paused.add(front)) {
			controllerOf(front).pause().stop();
		}
		controllers.add(controller);
		front = controller.get();
		started.add(front);
		if (front instanceof TabActivity) {
			// A tab host also gets its current tab's activity started, since its tabs would
			// otherwise stay empty.
			tab((TabActivity) front, ((TabActivity) front).getTabHost().getCurrentTabTag());
		}
		return front;
	}

	/** Drives the app until nothing new happened for a while (background work done, no screen started). */
	public Activity drive() {
		return drive(1500);
	}

	public Activity drive(long quietMillis) {
		long quietSince = System.currentTimeMillis();
		long end = System.currentTimeMillis() + 120000;
		// Each step that starts or finishes something restarts the quiet window, with 120 s as an
		// overall bound. For example, with the default 1500 ms and changes at 0 and 400 ms, drive
		// returns about 1900 ms in.
		while (System.currentTimeMillis() - quietSince < quietMillis && System.currentTimeMillis() < end) {
			if (step()) {
				quietSince = System.currentTimeMillis();
			}
		}
		return front();
	}

	/** Drives until the screen in front is of this type, or fails after timeout. */
	public <T extends Activity> T driveTo(Class<T> type) {
		long end = System.currentTimeMillis() + 60000;
		while (!type.isInstance(front()) && System.currentTimeMillis() < end) {
			step();
		}
		if (!type.isInstance(front())) {
			// The message names both the expected screen and the actual front, so a failure shows
			// where the app stopped.
			throw new AssertionError("expected " + type.getSimpleName() + ", front is " + front().getClass().getSimpleName());
		}
		return type.cast(front());
	}

	/** One round: runs due main-looper work, starts what the app asked for. True when something was started. */
	public boolean step() {
		// Moves the looper's clock on by 100 ms and runs the tasks due within it, so posted delays
		// and timers make progress.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		boolean changed = false;
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Iterates over a copy because launch appends to started.
		for (Activity activity : new ArrayList<Activity>(started)) {
			Intent intent;
			while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
				launch(intent);
				changed = true;
			}
		}
		Intent intent;
		// Starts requested through the application context are queued on the application rather
		// than on an activity.
		while ((intent = app.getNextStartedActivity()) != null) {
			launch(intent);
			changed = true;
		}
		while ((intent = app.getNextStartedService()) != null) {
			startService(intent);
			changed = true;
		}
		// Iterates over a copy because finished controllers are removed inside the loop.
		for (ActivityController<?> controller : new ArrayList<ActivityController<?>>(controllers)) {
			if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
				if (paused.add(controller.get())) {
					controller.pause().stop();
				}
				controller.destroy();
				controllers.remove(controller);
				changed = true;
			}
		}
		// The screen below a finished one comes back to the front.
		if (changed && front() != null && paused.remove(front())) {
			controllerOf(front()).restart().resume();
		}
		if (!changed) {
			// When nothing happened, 50 ms of real time lets background threads, such as server
			// requests, make progress before the next round.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return changed;
	}

	/** Creates the service an intent names and hands it the start command, as the system would. */
	@SuppressWarnings("unchecked")
	public Service startService(Intent intent) {
		try {
			ComponentName component = intent.getComponent();
			if (component == null) {
				// Intents without a component are resolved against the manifest's services.
				ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
				component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
			}
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
			// startCommand(0, 1) passes no flags and start id 1.
			ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
			services.add(controller.get());
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The screen in front: the newest started activity that is not finishing, or the current tab's. */
	public Activity front() {
		// If every started activity is finishing, the last front found is returned unchanged.
		for (int i = started.size() - 1; i >= 0; i--) {
			Activity activity = started.get(i);
			if (!activity.isFinishing()) {
				front = activity;
				break;
			}
		}
		return front;
	}

	/** The activity shown inside a tab host (or activity group) in front, else the front one. */
	public Activity shown() {
		Activity activity = front();
		// Descends through nested groups, e.g. from the main tabs to the shown tab's activity.
		while (activity instanceof ActivityGroup && ((ActivityGroup) activity).getCurrentActivity() != null) {
			activity = ((ActivityGroup) activity).getCurrentActivity();
		}
		return activity;
	}

	/**
	 * Tab pages started through a LocalActivityManager have no controller here, so asking for one
	 * throws.
	 */
	private ActivityController<?> controllerOf(Activity activity) {
		for (ActivityController<?> controller : controllers) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		throw new IllegalStateException("not started here: " + activity);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Only explicit intents can be launched; the class name comes from the intent's
			// component.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the visible text views under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> texts) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty text view reports its hint instead, so empty input fields still show what
			// they ask for.
			if (text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Lays the screen out at a phone's size and writes it as a PNG. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window is measured and laid out at 480 by 800 before drawing, so the picture does
		// not depend on any earlier layout.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
