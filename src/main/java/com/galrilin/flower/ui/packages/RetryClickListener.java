/*
 * On tap, resends the fragment's last requestParams, which hold the failed page, with the same
 * productCallback. currentPage is not changed here.
 */
package com.galrilin.flower.ui.packages;

import android.view.View;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;

class RetryClickListener implements View.OnClickListener {
  final PackagesListCallback owner;

  RetryClickListener(PackagesListCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    HttpUtil.post(ApiUrls.mealProductListUrl, owner.fragment.requestParams, owner.fragment.productCallback);
  }
}
