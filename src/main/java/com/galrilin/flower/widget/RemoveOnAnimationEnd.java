/*
 * Exit-animation listener for a MessageDialog. A removable toast's view is taken out of its
 * parent; any other toast's view is only set to GONE.
 */
package com.galrilin.flower.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class RemoveOnAnimationEnd implements Animation.AnimationListener {
	private final MessageDialog toast;

	RemoveOnAnimationEnd(MessageDialog toast) {
		this.toast = toast;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = toast.getView();

		if (toast.isRemovable()) {
			ViewGroup parent = (ViewGroup) view.getParent();

			if (parent != null) {
				// The removal is posted to the parent rather than done inside the animation
				// callback.
				parent.post(new RemoveViewTask(this, parent, view));
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
