/*
 * Copies the rating bar's value into JudgementActivity.point whenever it changes.
 */
package com.galrilin.flower.ui.setting;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
    final JudgementActivity activity;

    RatingChangeListener(JudgementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast drops the fraction, so 3.5 becomes 3; both user and code changes are copied.
        activity.point = (int) rating;
    }
}
