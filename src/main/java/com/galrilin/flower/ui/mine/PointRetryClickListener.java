/*
 * Retry button handler for a failed points request; it posts the points activity's stored params
 * and response callback to the points URL again.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;

class PointRetryClickListener implements View.OnClickListener {
    final MinePointCallback callback;

    PointRetryClickListener(MinePointCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        HttpUtil.post(ApiUrls.proPointUrl, callback.activity.params, callback.activity.responseCallback);
    }
}
