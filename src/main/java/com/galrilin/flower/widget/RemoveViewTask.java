/*
 * Runnable that removes one child view from the parent it was given; RemoveOnAnimationEnd posts it
 * to that parent.
 */
package com.galrilin.flower.widget;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewTask implements Runnable {

	final RemoveOnAnimationEnd outerListener;
	final ViewGroup parent;
	final View child;

	RemoveViewTask(RemoveOnAnimationEnd outerListener, ViewGroup parent, View child) {
		this.outerListener = outerListener;
		this.parent = parent;
		this.child = child;
	}

	@Override
	public void run() {
		parent.removeView(child);
	}
}
