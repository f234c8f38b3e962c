package com.galrilin.flower.ui.mine;

/**
 * Load-more hooks for the coupon list: loads the next page when more exist, and reports the
 * loading state.
 */
class CouponLoadMoreListener implements com.mugen.b_2 {
    final MineCouponActivity activity;

    CouponLoadMoreListener(MineCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // currentPage is passed as it stands; it must already point to the next page.
        if (activity.hasMore)
            activity.requestCoupons(activity.currentPage);
    }

    @Override
    public boolean b() {
        return activity.isLoading;
    }

    @Override
    public boolean c() {
        // Always false, so that state never blocks loading more.
        return false;
    }
}
