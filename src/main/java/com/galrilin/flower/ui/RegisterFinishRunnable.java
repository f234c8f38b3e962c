/*
 * A Runnable that finishes RegisterActivity when run, so the finish can be posted for later.
 */
package com.galrilin.flower.ui;

class RegisterFinishRunnable implements Runnable {

    final RegisterActivity activity;

    RegisterFinishRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
