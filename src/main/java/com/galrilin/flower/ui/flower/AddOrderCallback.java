package com.galrilin.flower.ui.flower;

import android.content.Intent;

import com.galrilin.flower.service.LoginFlagEvent;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddOrderCallback extends com.a.a.c.a.d_2<String> {
    final ConfirmOrderActivity activity;

    AddOrderCallback(final ConfirmOrderActivity confirmOrderActivity) {
        activity = confirmOrderActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.a.a.b.b_2 exception, String s) {
        activity.loadingDialog.dismiss();
        Logger.log("onFailure", s);
    }

    @Override
    public void a(com.a.a.c.h<String> response) {
        LoginFlagEvent event = new LoginFlagEvent(true);
        de.greenrobot.event.EventBus.getDefault().post(event);
        Logger.log("AddOrder", "" + response.a);
        activity.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getInt("status") == 200) {
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("data", jsonObject.getString("data"));
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
