package com.galrilin.flower.ui;

import android.util.Log;
import android.view.View;

/**
 * Hides the content frame (GONE, so it takes no space) when the sliding menu reports it closed.
 */
class MainDrawerCloseListener implements com.slidingmenu.lib.h {
    final MainActivity activity;

    MainDrawerCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.e("onClosed", "onClosed");
        activity.contentFrame.setVisibility(View.GONE);
    }
}
