package com.galrilin.flower.service;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.Logger;

final class AddToCartCallback extends d_2<String> {
    final ResultCallback callback;

    AddToCartCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void a(b_2 error,
                  String message) {
        callback.showError(message);
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("ProductDetailsToShoopingCart", "" + (String) responseInfo.a);
        callback.showMessage(responseInfo.a);
    }
}
