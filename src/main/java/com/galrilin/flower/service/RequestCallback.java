package com.galrilin.flower.service;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.ui.ProgressCallback;

final class RequestCallback extends d_2<String> {
    final ProgressCallback callback;
    final int code;

    RequestCallback(ProgressCallback progressCallback, int requestCode) {
        callback = progressCallback;
        code = requestCode;
    }

    @Override
    public void a() {
        super.a();
        callback.onProgress(code);
    }

    @Override
    public void a(b_2 error,
                  String message) {
        callback.onDetail(message, code);
    }

    @Override
    public void a(h<String> responseInfo) {
        callback.onStatus(responseInfo.a, code);
    }
}
