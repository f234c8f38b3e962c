/*
 * Retry button handler for the address list; it re-posts the activity's stored requestParams to
 * the address list URL, using the activity's responseCallback.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;

class RetryAddressLoadListener implements View.OnClickListener {
    final AddressListCallback parent;

    RetryAddressLoadListener(AddressListCallback callback) {
        parent = callback;
    }

    @Override
    public void onClick(View view) {
        HttpUtil.post(ApiUrls.clientAddressListUrl, parent.activity.requestParams, parent.activity.responseCallback);
    }
}
