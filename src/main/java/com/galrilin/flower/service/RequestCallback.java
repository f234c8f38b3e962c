package com.galrilin.flower.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.ui.ProgressCallback;

final class RequestCallback extends RequestCallBack<String> {
    final ProgressCallback callback;
    final int code;

    RequestCallback(ProgressCallback progressCallback, int requestCode) {
        callback = progressCallback;
        code = requestCode;
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onProgress(code);
    }

    @Override
    public void onFailure(HttpException error,
                  String message) {
        callback.onDetail(message, code);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        callback.onStatus(responseInfo.result, code);
    }
}
