/*
 * Handles the reply to placing a points order for ConfirmPointOrderActivity. Both failure and
 * success dismiss the loading dialog. On success the activity's confirm dialog shows one of two
 * things: a success message whose button closes both the dialog and the activity, or the server's
 * message whose button only closes the dialog.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AddOrderCallback extends RequestCallBack<String> {

    final ConfirmPointOrderActivity activity;

    AddOrderCallback(ConfirmPointOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
        Logger.log("onFailure", msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("AddOrder", responseInfo.result + "");
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // The dialog is shown before getInt reads "status", so a reply without a numeric
            // status leaves the dialog open with no new message or button.
            activity.confirmDialog.show();
            if (jsonObject.getInt("status") == 200) {
                activity.confirmDialog.setMessage("兑换成功！").setButton(new ExchangeSuccessClickListener(this));

            } else {
                activity.confirmDialog.setMessage(jsonObject.optString("message")).setButton(new DismissDialogClickListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
