/*
 * Drives scroll-to-end paging for FlowerListActivity: onLoadMore requests activity.page only while
 * hasMore is set, and since hasLoadedAllItems always returns false, that flag is what stops
 * further loads.
 */
package com.galrilin.flower.ui.flower;

class FlowerListLoadMoreListener implements com.mugen.MugenCallbacks {
    final FlowerListActivity activity;

    FlowerListLoadMoreListener(final FlowerListActivity flowerListActivity) {
        activity = flowerListActivity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.loadPage(activity.page);
        }
    }

    @Override
    public boolean isLoading() {
        return activity.loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return false;
    }
}
