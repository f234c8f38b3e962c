package com.galrilin.flower.ui.mine;

import android.text.TextUtils;

/**
 * Load-more hooks for the coupon list: loads the next page when more exist, and reports the
 * loading state.
 */
class CouponLoadMoreListener implements com.mugen.MugenCallbacks {
    final MineCouponActivity activity;

    CouponLoadMoreListener(MineCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // currentPage is passed as it stands; it must already point to the next page. The check
        // list of usable coupons has no pages.
        if (activity.hasMore && TextUtils.isEmpty(activity.jsonProductList))
            activity.requestCoupons(activity.currentPage);
    }

    @Override
    public boolean isLoading() {
        return activity.isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Always false, so that state never blocks loading more.
        return false;
    }
}
