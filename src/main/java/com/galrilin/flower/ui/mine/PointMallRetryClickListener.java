/*
 * Retry button handler shown after a failed mall request; it posts the activity's stored params
 * and response callback to the point product list URL again.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;

class PointMallRetryClickListener implements View.OnClickListener {
    final PointMallCallback callback;

    PointMallRetryClickListener(PointMallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        HttpUtil.post(ApiUrls.pointProductListUrl, callback.activity.params, callback.activity.responseCallback);
    }
}
