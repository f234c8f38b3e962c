package com.galrilin.flower.ui.flower;

/**
 * Runnable that only calls goBack on the activity.
 */
class SpecificationRefreshRunnable implements Runnable {
    final GoodsSpecificationsActivity activity;

    SpecificationRefreshRunnable(GoodsSpecificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goBack();
    }
}
