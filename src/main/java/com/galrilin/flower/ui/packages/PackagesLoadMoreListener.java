package com.galrilin.flower.ui.packages;

import com.mugen.b_2;

class PackagesLoadMoreListener implements b_2 {
  final PackagesFragment fragment;

  PackagesLoadMoreListener(PackagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a() {
    if (fragment.hasMore) {
      fragment.loadProducts(fragment.currentPage);
    }
  }

  @Override
  public boolean b() {
    return fragment.loading;
  }

  @Override
  public boolean c() {
    return false;
  }
}
