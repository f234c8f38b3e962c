/*
 * A click listener that finishes the NoInternet activity when its view is clicked.
 */
package com.galrilin.flower.ui;

import android.view.View;

class NoInternetCloseListener implements View.OnClickListener {

    final NoInternet activity;

    NoInternetCloseListener(NoInternet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
