/*
 * Parses a product details response and passes only its "data" object, serialized back to a JSON
 * string, to the ResultCallback. Transport failures go to onError. A reply with a status other
 * than 200 shows the server's "message" as a toast instead of calling the callback.
 */
package com.galrilin.flower.service;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductDetailsCallback extends RequestCallBack<String> {
    final ResultCallback callback;
    final Context context;

    ProductDetailsCallback(ResultCallback resultCallback, Context ctx) {
        callback = resultCallback;
        context = ctx;
    }

    @Override
    public void onFailure(HttpException error,
                  String message) {
        callback.onError(message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("GetProductDetails", "" + responseInfo.result);
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            if (json.getInt("status") == 200) {
                // getJSONObject throws if "data" is missing, which jumps to the catch below and
                // skips the callback.
                callback.onResult(json.getJSONObject("data").toString());
            } else {
                ToastUtils.show(context, json.optString("message"));
            }
            return;
        } catch (JSONException e) {
            // On a parse error neither onResult nor onError is called, so the caller gets no
            // reply.
            e.printStackTrace();
        }
    }
}
