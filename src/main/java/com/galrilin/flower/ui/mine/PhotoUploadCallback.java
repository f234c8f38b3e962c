/*
 * Handles the upload of one comment photo belonging to the goods row at position. Each status 200
 * answer adds the returned image string to that row's list in uploadedPhotosMap and raises
 * uploadedPhotoCount. When the count reaches totalPhotoCount, the comment is submitted. Failures
 * and other statuses toast an upload error and dismiss the loading dialog.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

class PhotoUploadCallback extends RequestCallBack<String> {
    final PostCommentActivity activity;
    final int position;

    PhotoUploadCallback(PostCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.debug("PostCommentActivity", msg);
        ToastUtils.show(activity, "图片上传失败！");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("PostCommentActivity", responseInfo.result);
        JsonObject jsonObject = (JsonObject) new JsonParser().parse(responseInfo.result);

        int status = jsonObject.get("status").getAsInt();
        if (status == 200) {
            activity.uploadedPhotoCount++;

            // Lists are keyed by row position, so photos of the same goods row collect in one
            // list; for example two uploads for row 0 give key 0 a list of two strings.
            if (activity.uploadedPhotosMap.containsKey(position)) {
                //已经存在
                ArrayList<String> pics = activity.uploadedPhotosMap.get(position);
                pics.add(jsonObject.get("data").getAsString());
                activity.uploadedPhotosMap.put(position, pics);

            } else {
                //不存在
                ArrayList<String> pics = new ArrayList<String>();
                pics.add(jsonObject.get("data").getAsString());
                activity.uploadedPhotosMap.put(position, pics);//不存在的话就将key和value添加进去

            }
            // The check runs after every success, so whichever upload completes last triggers
            // submission; with three photos, the third success makes the count 3 and calls
            // submitComment.
            if (activity.uploadedPhotoCount == activity.totalPhotoCount) {
                activity.submitComment();
            }

            Logger.debug("uploadPhoto", "" + activity.uploadedPhotosMap.get(position).size());
            for (int i = 0; i < activity.uploadedPhotosMap.get(position).size(); i++) {
                Logger.debug("uploaddtata", "" + activity.uploadedPhotosMap.get(position).get(i));
            }

        } else {
            ToastUtils.show(activity, "图片上传失败！");
            activity.loadingDialog.dismiss();
        }

    }

}
