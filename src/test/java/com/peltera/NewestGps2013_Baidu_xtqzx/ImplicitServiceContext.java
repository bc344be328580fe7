/*
 * Shadows the context's service-intent check so that an implicit intent passes while the running
 * application's target SDK is below 21; from 21 up, Robolectric's own validation runs.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The tracking page starts its service by an implicit intent. Android allows that below target SDK 21 (the
 * manifest targets 16); Robolectric refuses it always. Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ImplicitServiceContext extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
			super.validateServiceIntent(service);
		}
	}
}
