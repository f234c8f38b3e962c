/*
 * Retries the category product list request by posting the activity's stored params and
 * responseCallback to categoryProductListUrl again.
 */
package com.galrilin.flower.ui.flower;

import android.view.View;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;

class RetryClickListener implements View.OnClickListener {

    final ProductListCallback callback;

    RetryClickListener(ProductListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        HttpUtil.post(ApiUrls.categoryProductListUrl, callback.activity.params, callback.activity.responseCallback);
    }
}
