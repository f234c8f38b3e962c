/*
 * Fills MsgDetailActivity with one message's title, content and creation time from a server reply,
 * or shows the server message when status is not 200. loadingHelper is hidden on transport failure
 * and after parsing, including when the JSON cannot be parsed.
 */
package com.galrilin.flower.ui;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.DateFormatter;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MsgDetailHandler extends RequestCallBack<String> {

    final MsgDetailActivity activity;

    MsgDetailHandler(MsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingHelper.hide();
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("MsgDetailActivity", responseInfo.result);

        try {
            JSONObject jo = new JSONObject(responseInfo.result);

            if (jo.getInt("status") == 200) {
                JSONObject json = jo.getJSONObject("data");
                activity.titleText.setText(TextUtils.isEmpty(json.optString("NoticeTitle")) ? "" : json.optString("NoticeTitle"));
                activity.contentText.setText(TextUtils.isEmpty(json.optString("NoticeContent")) ? "" : json.optString("NoticeContent"));
                // The isEmpty guard keeps an empty or missing CreatedTime away from
                // DateFormatter.parse and shows "" instead.
                activity.timeText.setText(TextUtils.isEmpty(json.optString("CreatedTime")) ? "" : DateFormatter.format(DateFormatter.parse(json.optString("CreatedTime")).longValue()));
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits after the try, so it also runs when parsing throws a JSONException.
        activity.loadingHelper.hide();
    }
}
