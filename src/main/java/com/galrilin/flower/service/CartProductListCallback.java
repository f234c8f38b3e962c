/*
 * Forwards the result of a cart product list request to a ResultCallback. On failure the library's
 * message goes to onError. On success the raw body is logged and handed to onResult without any
 * parsing.
 */
package com.galrilin.flower.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;

final class CartProductListCallback extends RequestCallBack<String> {
    final ResultCallback callback;

    CartProductListCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onFailure(HttpException error,
                  String message) {
        callback.onError(message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("GetShoopingCartProductList", "" + responseInfo.result);
        callback.onResult(responseInfo.result);
    }
}
