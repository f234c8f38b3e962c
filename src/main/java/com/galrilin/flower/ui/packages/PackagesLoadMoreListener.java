/*
 * Connects Mugen's load-more callbacks to PackagesFragment. It loads currentPage while hasMore is
 * set and reports the fragment's loading flag. It never reports that all items are loaded, so
 * hasMore alone stops paging.
 */
package com.galrilin.flower.ui.packages;

import com.mugen.MugenCallbacks;

class PackagesLoadMoreListener implements MugenCallbacks {
  final PackagesFragment fragment;

  PackagesLoadMoreListener(PackagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    if (fragment.hasMore) {
      fragment.loadProducts(fragment.currentPage);
    }
  }

  @Override
  public boolean isLoading() {
    return fragment.loading;
  }

  @Override
  public boolean hasLoadedAllItems() {
    return false;
  }
}
