/*
 * Receives one page of coupons for MineCouponActivity. On success the body is logged and passed
 * unchanged to handleCouponResponse, which does all the parsing and state updates. On failure only
 * the loading view, the isLoading flag and the pull-to-refresh spinner are reset, so the load-more
 * listener no longer reports a load in progress.
 */
package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.galrilin.flower.update.Logger;

class CouponPageCallback extends RequestCallBack<String> {
    final MineCouponActivity activity;

    CouponPageCallback(MineCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failure hides the loading view and ends the loading and the refresh; no message shown.
        this.activity.loadingHelper.hide();
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.log("MineCouponActivity", responseInfo.result + "");
        activity.handleCouponResponse(responseInfo.result);
    }
}
