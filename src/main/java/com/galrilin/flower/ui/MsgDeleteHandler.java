/*
 * Reports the result of deleting a message. Status 200 shows a deleted toast, any other status
 * shows the server message, and a transport failure shows nothing.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MsgDeleteHandler extends RequestCallBack<String> {

    final MsgActivity activity;

    MsgDeleteHandler(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("MsgActivity", responseInfo.result);
        try {
            JSONObject jo = new JSONObject(responseInfo.result);

            if (jo.getInt("status") == 200) {
                // Only a toast is shown: activity.messages and the adapter are not changed here,
                // so the item stays in the list shown.
                ToastUtils.show(activity, "删除成功");
            } else {
                ToastUtils.show(activity, jo.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
