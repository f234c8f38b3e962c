package com.galrilin.flower.ui.flower;

class FlowerListLoadMoreListener implements com.mugen.b_2 {
    final FlowerListActivity activity;

    FlowerListLoadMoreListener(final FlowerListActivity flowerListActivity) {
        activity = flowerListActivity;
    }

    @Override
    public void a() {
        if (activity.hasMore) {
            activity.loadPage(activity.page);
        }
    }

    @Override
    public boolean b() {
        return activity.localData;
    }

    @Override
    public boolean c() {
        return false;
    }
}
