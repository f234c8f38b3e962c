/*
 * Click handler that flips the comment activity's hide-comment check box, so tapping the attached
 * view works like tapping the box itself.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

class AnonymousToggleListener implements View.OnClickListener {
    final PostCommentActivity activity;

    AnonymousToggleListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideCommentCheckBox.toggle();
    }
}
