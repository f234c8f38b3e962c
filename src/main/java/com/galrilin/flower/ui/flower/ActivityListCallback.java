/*
 * Handles the reply to the activity list request that FlowerFragment.loadActivities starts. It
 * stops the pull-to-refresh spinner and, on status 200, replaces the fragment's activityList with
 * the decoded data; any other status shows the server message as a toast. Both callbacks end by
 * calling loadRecommendProducts, so the recommend request follows the activity request whatever
 * its outcome.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ActivityList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityListCallback extends RequestCallBack<String> {
    final FlowerFragment fragment;

    ActivityListCallback(final FlowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.swipeRefresh.setRefreshing(false);
        // Failure still moves on to the recommend request, which rebuilds the banner from whatever
        // activityList already holds.
        fragment.loadRecommendProducts();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        fragment.swipeRefresh.setRefreshing(false);
        Logger.log("FlowerFragment", response.result);
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                Gson gson = new Gson();
                Type type = new ActivityListTypeToken(this).getType();
                ArrayList<ActivityList> list = gson.fromJson(jsonObject.getJSONArray("data").toString(), type);
                // The banner is not rebuilt here; loadBannerImages reads this list later, from the
                // recommend callback.
                fragment.activityList.clear();
                fragment.activityList.addAll(list);
            } else {
                ToastUtils.show(fragment.context, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so a malformed body still leads on to the recommend request.
        fragment.loadRecommendProducts();
    }
}
