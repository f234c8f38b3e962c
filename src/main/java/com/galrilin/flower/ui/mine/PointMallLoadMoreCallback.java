/*
 * Connects the scroll-to-end loader to the mall activity: onLoadMore requests the current page
 * only while hasMore is true, and isLoading mirrors the flag that PointMallCallback sets.
 */
package com.galrilin.flower.ui.mine;

import com.mugen.MugenCallbacks;

class PointMallLoadMoreCallback implements MugenCallbacks {
    final PointMallActivity activity;

    PointMallLoadMoreCallback(PointMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore){
            activity.loadPage(activity.page);
        }
    }

    @Override
    public boolean isLoading() {
        return activity.isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return false;
    }
}
