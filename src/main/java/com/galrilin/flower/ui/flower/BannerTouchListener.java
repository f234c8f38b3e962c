/*
 * Keeps the swipe-to-refresh layout from reading banner drags as pulls: refresh is disabled while
 * the finger moves and enabled again on release or cancel.
 */
package com.galrilin.flower.ui.flower;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final FlowerFragment fragment;

    BannerTouchListener(final FlowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                fragment.swipeRefresh.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                fragment.swipeRefresh.setEnabled(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                fragment.swipeRefresh.setEnabled(true);
                break;
        }
        // Returning false leaves the event to the view pager, so it still scrolls.
        return false;
    }
}
