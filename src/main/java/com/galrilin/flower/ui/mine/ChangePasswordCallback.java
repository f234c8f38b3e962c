/*
 * Handles the reply to the password change request from ChangePasswordActivity. Both outcomes
 * dismiss the loading dialog. This reply signals success with status 1, where the address
 * callbacks use 200. Status 0 puts its message in the hint view, and any other status toasts an
 * update-failed text.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback extends RequestCallBack<String> {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("PROFILE", responseInfo.result + "");
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            //成功
            if (jsonObject.getInt("status") == 1) {
                ToastUtils.show(activity, jsonObject.optString("message"));
            } else if (jsonObject.getInt("status") == 0) {
                // Status 0 sends the server message to hintView through SignUtil instead of a
                // toast; a body that is not JSON shows nothing to the user.
                SignUtil.showMessage(activity.hintView, jsonObject.optString("message"));
            } else {
                ToastUtils.show(activity, "修改失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
