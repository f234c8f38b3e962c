package com.galrilin.flower.ui;

import android.util.Log;
import android.view.View;

/**
 * Shows the content frame when the sliding menu reports it opened.
 */
class MainDrawerOpenListener implements com.slidingmenu.lib.j {
    final MainActivity activity;

    MainDrawerOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.e("onOpened", "onOpened");
        activity.contentFrame.setVisibility(View.VISIBLE);

    }
}
