/*
 * When the sliding menu opens, logs at error level and makes MainActivity's contentFrame visible
 * again, undoing MainDrawerCloseListener.
 */
package com.galrilin.flower.ui;

import android.util.Log;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

class MainDrawerOpenListener implements SlidingMenu.OnOpenListener {
    final MainActivity activity;

    MainDrawerOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        Log.e("onOpened", "onOpened");
        activity.contentFrame.setVisibility(View.VISIBLE);

    }
}
