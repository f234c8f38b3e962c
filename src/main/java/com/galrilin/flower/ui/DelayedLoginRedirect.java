/*
 * A Runnable that, when run, has the index activity call startActivityAndFinish with
 * LoginActivity.
 */
package com.galrilin.flower.ui;

class DelayedLoginRedirect implements Runnable {

    final IndexActivity activity;

    DelayedLoginRedirect(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityAndFinish(LoginActivity.class);
    }
}
