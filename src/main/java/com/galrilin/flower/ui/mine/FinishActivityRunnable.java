/*
 * Runnable that finishes the order detail activity when it runs.
 */
package com.galrilin.flower.ui.mine;

class FinishActivityRunnable implements Runnable {
    final OrderDetailsActivity activity;

    FinishActivityRunnable(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
