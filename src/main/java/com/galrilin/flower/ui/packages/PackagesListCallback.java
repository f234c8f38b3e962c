/*
 * Handles every product-list page response for PackagesFragment by writing straight into its
 * fields. Each outcome clears loading and the refresh spinner. A failure adds a retry button, and
 * a success updates products, hasMore and currentPage.
 */
package com.galrilin.flower.ui.packages;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ProductList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PackagesListCallback extends RequestCallBack<String> {
  final PackagesFragment fragment;

  PackagesListCallback(PackagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart() {
    // Set before the request runs, so PackagesLoadMoreListener.isLoading blocks overlapping page
    // loads.
    fragment.loading = true;
  }

  @Override
  public void onFailure(HttpException e, String errorMsg) {
    Logger.log("onFailure", errorMsg);
    fragment.loading = false;
    fragment.refreshLayout.setRefreshing(false);
    fragment.statusHelper.showActionButton(new RetryClickListener(this));
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    Logger.log("MealProductList", responseInfo.result + "");
    fragment.statusHelper.hide();

    fragment.loading = false;
    fragment.refreshLayout.setRefreshing(false);
    try {
      JSONObject result = new JSONObject(responseInfo.result);
      if (result.getInt("status") == 200) {
        JSONObject data = result.getJSONObject("data");
        Type type = new ProductListTypeToken(this).getType();
        ArrayList<ProductList> tempProducts =
            new Gson().fromJson(data.getJSONArray("ProductList").toString(), type);
        // Page 1 replaces the list, as on a refresh, and later pages append to it.
        if (fragment.currentPage == 1) fragment.products.clear();
        fragment.products.addAll(tempProducts);
        // A Count below 20 marks the last page. Count 7 sets hasMore to false, while Count 20
        // leaves it set, and the next load asks for currentPage, now advanced (e.g. to 2).
        if (data.getInt("Count") < 20) {
          fragment.hasMore = false;
        }
        fragment.currentPage++;

        fragment.productAdapter.notifyDataSetChanged();
      } else {
        // A non-200 status shows the server's message and leaves currentPage unchanged.
        ToastUtils.show(fragment.context, result.optString("message"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
