package com.galrilin.flower.ui.mine;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.galrilin.flower.update.Logger;

/**
 * Network callback for the list of coupons usable with the given products; on success the body goes
 * to the activity, and on failure it logs, hides the loading view and stops the refresh.
 */
class CheckCouponsCallback extends RequestCallBack<String> {
    final MineCouponActivity activity;

    CheckCouponsCallback(MineCouponActivity mineCouponActivity) {
        this.activity = mineCouponActivity;
    }

    /**
     * Start changes nothing, so any loading view or refresh state stays as the caller left it.
     */
    @Override
    public void onStart() {
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.debug("onFailure", msg);
        // Both are cleared so a failed request does not leave the screen looking busy.
        activity.loadingHelper.hide();
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("GetCouponsList", "" + responseInfo.result);
        // The raw body is passed on unparsed.
        activity.handleCouponResponse(responseInfo.result);
    }
}
