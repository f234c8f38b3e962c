/*
 * Click handler for a goods row's add-photo control: it stores that row's position as the comment
 * activity's selected goods index, then opens the photo picker.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
    final PostCommentActivity activity;
    final int position;

    AddPhotoClickListener(PostCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //点击添加图片
        activity.selectedGoodsIndex = position;
        activity.openPhotoPicker();
    }
}
