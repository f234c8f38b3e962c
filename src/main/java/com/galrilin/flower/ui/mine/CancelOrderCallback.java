package com.galrilin.flower.ui.mine;

import com.galrilin.flower.service.OrderChangedEvent;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Handles the cancel order response; the loading dialog is dismissed whether or not the request
 * succeeds.
 */
class CancelOrderCallback extends RequestCallBack<String> {
    final OrderDetailsActivity activity;

    CancelOrderCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.debug("OrderDetailsActivity", msg + "");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("OrderDetailsActivity", responseInfo.result);
        activity.loadingDialog.dismiss();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                ToastUtils.show(activity, "取消订单成功");
                // Posting an OrderChangedEvent makes every registered order list of type "100" or "101"
                // reload in the background.
                EventBus.getDefault().post(new OrderChangedEvent(true));
                // The detail screen closes after a delay and does not rebuild from this response.
                activity.finishDelayed();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
