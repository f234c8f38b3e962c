package com.galrilin.flower.ui.mine;

import android.widget.RatingBar;

/**
 * Stores the delivery-speed rating as a string. Example: 4.5 stars becomes "4.5".
 */
class SendRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PostCommentActivity activity;

    SendRatingListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Every change is stored, whether made by the user or set in code; fromUser is not
        // checked.
        activity.sendRate = rating + "";
    }
}
