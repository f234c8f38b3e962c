package com.galrilin.flower.ui.mine;

import com.galrilin.flower.update.Logger;

/**
 * Network callback for the coupon list; on success the body goes to the activity, and on failure
 * it logs, hides the loading dialog and stops the refresh.
 */
class CouponListCallback extends com.a.a.c.a.d_2<String> {
    final MineCouponActivity activity;

    CouponListCallback(MineCouponActivity mineCouponActivity) {
        this.activity = mineCouponActivity;
    }

    @Override
    public void a() {
    }


    @Override
    public void a(com.a.a.b.b_2 exception, String strMsg) {
        Logger.debug("onFailure", strMsg);
        activity.loadingDialog.hide();
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void a(com.a.a.c.h<String> responseInfo) {
        Logger.debug("GetCouponsList", "" + responseInfo.a);
        activity.handleCouponResponse(responseInfo.a);
    }
}
