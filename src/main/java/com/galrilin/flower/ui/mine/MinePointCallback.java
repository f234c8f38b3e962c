/*
 * Handles the points-history request for the points screen: onStart shows the loading view,
 * onFailure swaps it for a retry button, and onSuccess fills the screen. A status 200 answer sets
 * the title from AddPoint, turns each list entry into a PointList with Gson, appends it to the
 * activity's pointItems and adds its Point value to the running points total, then attaches a new
 * adapter. An empty list shows the empty layout instead.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

import com.google.gson.Gson;
import com.galrilin.flower.adapter.PointAdapter;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.PointList;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MinePointCallback extends RequestCallBack<String> {
    final MinePointActivity activity;

    MinePointCallback(MinePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loading.showLoading("加载中...");
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.debug("onFailure", msg);
        // The retry button posts the activity's stored params and response callback again, so a
        // repeated failure shows the button once more.
        activity.loading.showActionButton(new PointRetryClickListener(this));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.loading.hideLoading();
        Logger.debug("PROPOIN", responseInfo.result + "");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            JSONArray array;
            PointList pointList;
            JSONObject item;
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                activity.pointsTitle.setText(data.optString("AddPoint"));
                array = data.getJSONArray("list");
                if (array.length() > 0) {
                    for (int i = 0, size = array.length(); i < size; i++) {
                        item = array.getJSONObject(i);
                        pointList = new Gson().fromJson(item.toString(), PointList.class);
                        activity.pointItems.add(pointList);
                        // An empty Point string counts as 0; for example Points "5", "" and "3"
                        // add 8 to whatever total the activity already holds. A non-numeric value
                        // makes parseInt throw NumberFormatException, which the JSONException
                        // catch below does not handle.
                        activity.points = activity.points + Integer.parseInt(item.getString("Point").equals("") ? "0" : item.getString("Point"));
                    }
                    // The view from createHeaderView is added as a non-selectable footer, and this
                    // happens before the adapter is set.
                    activity.pointListView.addFooterView(activity.createHeaderView(), null, false);
                    activity.pointAdapter = new PointAdapter(activity, activity.pointItems);
                    activity.pointListView.setAdapter(activity.pointAdapter);
                    activity.headerText.setText(data.optString("AddPoint"));
                    activity.pointAdapter.notifyDataSetChanged();
                } else {
                    // With an empty list the adapter is never set, and only the empty layout is
                    // shown.
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-200 status toasts the server's message and leaves pointItems and the total
                // unchanged.
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // A malformed body or a missing field only prints the stack trace; the loading view
            // has already been hidden.
            e.printStackTrace();
        }
    }
}
