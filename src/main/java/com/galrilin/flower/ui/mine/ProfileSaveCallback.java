/*
 * Handles the profile save request. Both outcomes dismiss the loading dialog. Only a status 200
 * answer toasts success and writes the nickname, sex and birthday to SpUtils, while other statuses
 * toast a save failure and leave the stored values unchanged.
 */
package com.galrilin.flower.ui.mine;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileSaveCallback extends RequestCallBack<String> {
    final MineInformationActivity activity;

    ProfileSaveCallback(MineInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        Logger.debug("PROFILE", responseInfo.result + "");
        activity.loadingDialog.dismiss();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                ToastUtils.show(activity, "保存成功");
                // The stored values are read from the screen when the answer arrives, not from the
                // request, so any edits made while the request was running are the ones saved.
                SpUtils.put(activity, "nickname", activity.nicknameEdit.getText().toString().trim());
                SpUtils.put(activity, "sex", activity.sex);
                SpUtils.put(activity, "birthday", activity.birthdayView.getText().toString().trim());
            } else {
                ToastUtils.show(activity, "保存失败");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
