package com.galrilin.flower.service;

import android.content.Context;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductDetailsCallback extends d_2<String> {
    final ResultCallback callback;
    final Context context;

    ProductDetailsCallback(ResultCallback resultCallback, Context ctx) {
        callback = resultCallback;
        context = ctx;
    }

    @Override
    public void a(b_2 error,
                  String message) {
        callback.showError(message);
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("GetProductDetails", "" + (String) responseInfo.a);
        try {
            JSONObject json = new JSONObject(responseInfo.a);
            if (json.getInt("status") == 200) {
                callback.showMessage(json.getJSONObject("data").toString());
            } else {
                ToastUtils.show(context, json.optString("message"));
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
