/*
 * Closes the progress dialog whatever the outcome, then acts only on status 200, branching on
 * activity.payTypeId; otherwise it shows the server's message. Parse errors are printed and no
 * payment is started.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once the server has taken the chosen pay type, starts Alipay (PayTypeId "4") or sends a WeChat
 * pay request built from the server's data (PayTypeId "6").
 */
class PayOrderCallback extends RequestCallBack<String> {
    final PayActivity activity;

    PayOrderCallback(final PayActivity payActivity) {
        activity = payActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Dismissing on failure too keeps the dialog from staying up after a network error.
        activity.progressDialog.dismiss();
        Logger.log("onFailure", msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.log("ConfirmOrderPayType", "" + response.result);
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                // Putting the constant first keeps a null payTypeId from throwing; any other type
                // does nothing after a 200.
                if ("4".equals(activity.payTypeId)) {
                    activity.pay();
                } else if ("6".equals(activity.payTypeId)) {
                    // 微信支付：参数由服务器统一下单后返回
                    JSONObject data = jsonObject.getJSONObject("data");
                    PayReq req = new PayReq();
                    // Each server key fills the PayReq field of the same meaning; "package" goes
                    // to packageValue.
                    req.appId = data.getString("appid");
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    req.nonceStr = data.getString("noncestr");
                    req.timeStamp = data.getString("timestamp");
                    req.packageValue = data.getString("package");
                    req.sign = data.getString("sign");
                    activity.payHelper.sendReq(req);
                }
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
