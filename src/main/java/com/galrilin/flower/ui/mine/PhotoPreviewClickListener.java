/*
 * Click handler for a picked photo thumbnail: it opens the photo picker library's pager at this
 * position over all the selected photos, with deletion enabled, and the comment activity receives
 * the result under request code 1.
 */
package com.galrilin.flower.ui.mine;

import android.content.Intent;
import android.view.View;

import me.iwf.photopicker.PhotoPagerActivity;

class PhotoPreviewClickListener implements View.OnClickListener {
    final PostCommentActivity activity;
    final int position;

    PhotoPreviewClickListener(PostCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", activity.selectedPhotos);
        intent.putExtra("show_delete", true);
        activity.startActivityForResult(intent, 1);
    }
}
