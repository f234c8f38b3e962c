/*
 * Bridges xUtils request events to a RequestListener. Each start, failure and success is tagged
 * with the request code given at construction, so one listener can tell several requests apart.
 */
package com.galrilin.flower.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.ui.RequestListener;

final class RequestCallback extends RequestCallBack<String> {
    final RequestListener callback;
    final int code;

    RequestCallback(RequestListener listener, int requestCode) {
        callback = listener;
        code = requestCode;
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onRequestStart(code);
    }

    @Override
    public void onFailure(HttpException error,
                  String message) {
        callback.onRequestFailure(message, code);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The body is passed on raw, and the listener does the parsing.
        callback.onRequestSuccess(responseInfo.result, code);
    }
}
