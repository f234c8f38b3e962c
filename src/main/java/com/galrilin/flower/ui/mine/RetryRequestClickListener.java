/*
 * Retry button handler for the profile request; it posts the fragment's stored request params and
 * profile callback to the profile URL again.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;

class RetryRequestClickListener implements View.OnClickListener {
    final ProfileCallback callback;

    RetryRequestClickListener(ProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        HttpUtil.post(ApiUrls.profileUrl, callback.fragment.requestParams, callback.fragment.profileCallback);
    }
}
