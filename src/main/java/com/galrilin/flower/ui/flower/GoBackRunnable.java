/*
 * Wraps a call to goBack on the given GoodsSpecificationsActivity in a Runnable, so it can be
 * scheduled or run later.
 */
package com.galrilin.flower.ui.flower;

class GoBackRunnable implements Runnable {
    final GoodsSpecificationsActivity activity;

    GoBackRunnable(GoodsSpecificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goBack();
    }
}
