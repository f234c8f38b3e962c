/*
 * Takes the server's comment-list response, replaces the screen's comments with the parsed ones
 * and refreshes its adapter; on a non-200 status it shows the server message instead.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the comment list of CommentListActivity from the product's comments.
 */
class CommentListCallback extends RequestCallBack<String> {
    final CommentListActivity activity;

    CommentListCallback(final CommentListActivity commentListActivity) {
        activity = commentListActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.log("onFailure", msg);
        // Both outcomes call restore(), so the state helper is reset however the request ends.
        activity.stateHelper.restore();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.log("GetCommentProList", "" + response.result);
        activity.stateHelper.restore();
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                // "data" is read as text and parsed again with Gson; it must hold a JSON array
                // whose elements are objects for ProductDetailsCallback.toComment.
                JsonArray commentListArray = (JsonArray) new JsonParser().parse(jsonObject.getString("data"));
                // Clearing first means a reload replaces the earlier comments rather than
                // appending to them.
                activity.comments.clear();
                for (int i = 0; i < commentListArray.size(); i++) {
                    activity.comments.add(ProductDetailsCallback.toComment(commentListArray.get(i).getAsJsonObject()));
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // Every call that throws JSONException comes before the list is cleared, so on one the
            // old comments stay.
            e.printStackTrace();
        }
    }
}
