/*
 * When the sliding menu closes, logs at error level and sets MainActivity's contentFrame to GONE,
 * so it takes no layout space.
 */
package com.galrilin.flower.ui;

import android.util.Log;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

class MainDrawerCloseListener implements SlidingMenu.OnCloseListener {
    final MainActivity activity;

    MainDrawerCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        Log.e("onClosed", "onClosed");
        activity.contentFrame.setVisibility(View.GONE);
    }
}
