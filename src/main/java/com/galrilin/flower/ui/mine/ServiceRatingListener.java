/*
 * Stores the service rating on the comment activity as the text of its float, replacing the
 * earlier value; for example 3.0 stars becomes "3.0".
 */
package com.galrilin.flower.ui.mine;

import android.widget.RatingBar;

class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
    final PostCommentActivity activity;

    ServiceRatingListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.serviceRate = rating + "";
    }
}
