package com.galrilin.flower.service;

import android.content.Context;
import android.text.TextUtils;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class CartCountCallback extends d_2<String> {
    final Context context;

    CartCountCallback(Context ctx) {
        context = ctx;
    }

    @Override
    public void a(b_2 error,
                  String message) {
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("GetShoopingCartProductList", "" + (String) responseInfo.a);
        try {
            JSONObject json = new JSONObject(responseInfo.a);
            if (json.getInt("status") == 200) {
                String count = json.getJSONObject("data").optString("ShoopingCartProductCount");
                if ((count == null) || (TextUtils.isEmpty(count))) {
                    count = "0";
                }
                EventBus.getDefault().post(new CartCountEvent(count));
                SpUtils.put(context, "productCount", count);
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
