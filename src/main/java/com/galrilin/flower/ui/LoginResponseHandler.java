/*
 * Handles the login reply for LoginActivity, and both callbacks dismiss the loading dialog first.
 * On status "0" it stores token and clientId through SpUtils, sets the isFirst, isLogin and
 * isThird flags, records platformCode as "type" and replaces the login screen with MainActivity.
 * Any other status shows the server message in errorText, and a transport failure shows a retry
 * toast.
 */
package com.galrilin.flower.ui;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends RequestCallBack<String> {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg) {
        Logger.info("login3", "onFailure:" + msg);
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, "登录失败，请重试！");
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.info("login3", "onSuccess:" + responseInfo.result);
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);

            if (jsonObject.optString("status").equals("0")) {

                // The success toast comes before data is read, so a reply missing token or
                // clientId still shows it. That reply then stops in the catch with nothing stored
                // and no navigation.
                ToastUtils.show(activity, "登录成功!");
                JSONObject data = jsonObject.getJSONObject("data");

                String token = data.getString("token");
                String clientId = data.getString("clientId");
                SpUtils.put(activity, "token", token);
                SpUtils.put(activity, "clientId", clientId);

                // Each flag is written only when it reads false, so after this block all three
                // read true.
                Boolean isFirst = (Boolean) SpUtils.get(activity, "isFirst", false);
                if(!isFirst){
                    SpUtils.put(activity,"isFirst",true);
                }
                Boolean isLogin = (Boolean) SpUtils.get(activity, "isLogin", false);
                if(!isLogin){
                    SpUtils.put(activity,"isLogin",true);
                }
                Boolean isThird = (Boolean) SpUtils.get(activity, "isThird", false);
                if(!isThird){
                    SpUtils.put(activity,"isThird",true);
                }
                // LoginShareHandler sets platformCode to "1", "2" or "3" before a third-party
                // login.
                SpUtils.put(activity, "type", activity.platformCode);

                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing after starting MainActivity takes the login screen off the back stack,
                // so Back does not return to it.
                activity.finish();

            } else {

                SignUtil.showMessage(activity.errorText, jsonObject.optString("message"));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
