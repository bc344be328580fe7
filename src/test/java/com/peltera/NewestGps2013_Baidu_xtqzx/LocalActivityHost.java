package com.peltera.NewestGps2013_Baidu_xtqzx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric cannot launch embedded activities through the ActivityThread, so this plays the host's
 * part for ActivityGroup / TabActivity pages: it starts the page as a child of the group (its parent set
 * before onCreate) and makes it the group's current activity. Registered in robolectric.properties.
 */
@Implements(LocalActivityManager.class)
public class LocalActivityHost {

	@RealObject
	private LocalActivityManager realObject;
	private final Map<String, ActivityController<? extends Activity>> pages = new HashMap<String, ActivityController<? extends Activity>>();

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		Activity group = ReflectionHelpers.getField(realObject, "mParent");
		ActivityController<? extends Activity> page = pages.get(id);
		if (page == null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				page = Robolectric.buildActivity(type, intent);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			shadowOf(page.get()).setParent(group);
			pages.put(id, page);
			if (group instanceof TabActivity) {
				page.setup();
			} else {
				// A plain ActivityGroup adds the page's decor view to its own layout: no window of its own.
				page.create().start().postCreate(null).resume().postResume();
			}
		}
		shadowOf((ActivityGroup) group).setCurrentActivity(page.get());
		return page.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> page = pages.get(id);
		return page == null ? null : page.get();
	}
}
