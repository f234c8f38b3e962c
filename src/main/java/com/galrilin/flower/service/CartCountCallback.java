/*
 * Reads the cart product count from a cart response. It posts that count as a CartCountEvent on
 * the default EventBus and saves it under "productCount" with SpUtils. Failed requests are
 * ignored, so nothing is posted or stored.
 */
package com.galrilin.flower.service;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class CartCountCallback extends RequestCallBack<String> {
    final Context context;

    CartCountCallback(Context ctx) {
        context = ctx;
    }

    @Override
    public void onFailure(HttpException error,
                  String message) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("GetShoopingCartProductList", "" + responseInfo.result);
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            // Only status 200 updates anything, so other statuses and malformed JSON leave the
            // stored count as it was.
            if (json.getInt("status") == 200) {
                String count = json.getJSONObject("data").optString("ShoopingCartProductCount");
                // optString returns an empty string for a missing field, so both a missing and an
                // empty count are posted and stored as "0".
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
