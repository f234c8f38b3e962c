package com.galrilin.flower.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Shows ShufflingView's current page on the main thread.
 */
class ShuffleHandler extends Handler {
	final ShufflingView view;

	/**
	 * Handler() binds to the Looper of the constructing thread, so this must be created on the
	 * main thread.
	 */
	ShuffleHandler(ShufflingView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// viewPager exists only once updateData has given the view some pages.
		if (view.viewPager != null) {
			view.viewPager.setCurrentItem(view.currentIndex);
		}
	}
}
