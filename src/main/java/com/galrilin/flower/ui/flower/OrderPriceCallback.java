package com.galrilin.flower.ui.flower;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPriceCallback extends com.a.a.c.a.d_2<String> {
    final ConfirmOrderActivity activity;

    OrderPriceCallback(final ConfirmOrderActivity confirmOrderActivity) {
        activity = confirmOrderActivity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.a.a.b.b_2 exception, String s) {
        Logger.log("onFailure", s);
    }

    @Override
    public void a(com.a.a.c.h<String> response) {
        Logger.log("GetOrderPackPrice", "" + response.a);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getInt("status") == 200) {
                activity.packFee = jsonObject.getInt("data");
                activity.packLabel.setText("" + jsonObject.getInt("data"));
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
