/*
 * Hook that registers activity lifecycle handling with an Application; ToastManager calls it on
 * API 14 and up.
 */
package com.galrilin.flower.widget;

import android.app.Application;

interface LifecycleRegistrar {

	void register(Application application);

}
