package com.galrilin.flower.ui.flower;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the comment list of CommentListActivity from the product's comments.
 */
class CommentListCallback extends com.a.a.c.a.d_2<String> {
    final CommentListActivity activity;

    CommentListCallback(final CommentListActivity commentListActivity) {
        activity = commentListActivity;
    }

    @Override
    public void a(com.a.a.b.b_2 exception, String s) {
        Logger.log("onFailure", s);
        activity.stateHelper.restore();
    }

    @Override
    public void a(com.a.a.c.h<String> response) {
        Logger.log("GetCommentProList", "" + response.a);
        activity.stateHelper.restore();
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getInt("status") == 200) {
                JsonArray commentListArray = (JsonArray) new JsonParser().parse(jsonObject.getString("data"));
                activity.comments.clear();
                for (int i = 0; i < commentListArray.size(); i++) {
                    activity.comments.add(ProductDetailsCallback.toComment(commentListArray.get(i).getAsJsonObject()));
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
