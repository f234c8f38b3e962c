package com.galrilin.flower.ui.mine;

import com.a.a.b.b_2;
import com.a.a.c.a.d_2;
import com.a.a.c.h;
import com.galrilin.flower.update.Logger;

/**
 * Coupon page callback; a successful reply is passed on to handleCouponResponse.
 */
class CouponListCallback2 extends d_2<String> {
    final MineCouponActivity activity;

    CouponListCallback2(MineCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 error, String msg) {
        // Failure hides the loading view and ends the loading and the refresh; no message shown.
        this.activity.loadingDialog.hide();
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void a(h<String> responseInfo) {
        Logger.log("MineCouponActivity", responseInfo.a + "");
        activity.handleCouponResponse(responseInfo.a);
    }
}
