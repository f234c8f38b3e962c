/*
 * Loads the message list into MsgActivity. On status 200 Gson turns the data array into MsgList
 * items and appends them to activity.messages. Either the list or the title text is shown,
 * depending on whether any messages exist, and the adapter is then notified. Other statuses toast
 * the server message, and loadingHelper is hidden after parsing and on transport failure.
 */
package com.galrilin.flower.ui;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.MsgList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MsgListHandler extends RequestCallBack<String> {

    final MsgActivity activity;

    MsgListHandler(MsgActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingHelper.hide();
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("MsgActivity", responseInfo.result);

        try {
            JSONObject jo = new JSONObject(responseInfo.result);

            if (jo.getInt("status") == 200) {
                JSONArray jsonArray = jo.getJSONArray("data");
                Gson gson = new Gson();
                // The TypeToken subclass carries the type ArrayList<MsgList>, which Gson needs in
                // order to build MsgList objects for each element.
                ArrayList<MsgList> msgLists = gson.fromJson(jsonArray.toString(), new MsgListTypeToken(this).getType());
                // addAll appends, so a second successful reply adds its items after the existing
                // ones rather than replacing them.
                activity.messages.addAll(msgLists);
                if (activity.messages.size() > 0) {
                    activity.titleText.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                } else {
                    activity.listView.setVisibility(View.GONE);
                    activity.titleText.setVisibility(View.VISIBLE);
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.loadingHelper.hide();
    }
}
