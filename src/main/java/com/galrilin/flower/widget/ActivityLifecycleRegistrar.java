/*
 * Registers itself for activity lifecycle callbacks and, when an activity is destroyed, has
 * ToastManager recycle that activity's message queue. Only onActivityDestroyed does any work.
 */
package com.galrilin.flower.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Drops an activity's ToastManager (and its messages) when the activity is destroyed. It hooks
 * into each Application once.
 */
class ActivityLifecycleRegistrar implements LifecycleRegistrar, Application.ActivityLifecycleCallbacks {

	private Application registeredApplication;

	@Override
	public void register(Application application) {
		// Only the last application is remembered, so a repeated call with the same one adds no
		// second registration.
		if (registeredApplication != application) {
			application.registerActivityLifecycleCallbacks(this);
			registeredApplication = application;
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Runs for every destroyed activity of the application, including ones that never showed a
		// message.
		ToastManager.recycle(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
