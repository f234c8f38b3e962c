package com.galrilin.flower.ui.mine;

import android.view.View;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;

/**
 * Click handler that re-sends the profile request with the fragment's stored params and its
 * existing response callback.
 */
class RetryRequestClickListener implements View.OnClickListener {
    final ProfileCallback holder;

    RetryRequestClickListener(ProfileCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HttpUtil.post(ApiUrls.profileUrl, holder.fragment.requestParams, holder.fragment.profileCallback);
    }
}
