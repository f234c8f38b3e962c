package com.galrilin.flower.ui.packages;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ProductList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PackagesListCallback extends com.a.a.c.a.d_2<String> {
  final PackagesFragment fragment;

  PackagesListCallback(PackagesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a() {
    fragment.loading = true;
  }

  @Override
  public void a(com.a.a.b.b_2 e, String errorMsg) {
    Logger.log("onFailure", errorMsg);
    fragment.loading = false;
    fragment.refreshLayout.setRefreshing(false);
    fragment.statusHelper.showActionButton(new RetryClickListener(this));
  }

  @Override
  public void a(com.a.a.c.h<String> responseBody) {
    Logger.log("MealProductList", responseBody.a + "");
    fragment.statusHelper.hide();

    fragment.loading = false;
    fragment.refreshLayout.setRefreshing(false);
    try {
      JSONObject result = new JSONObject(responseBody.a);
      if (result.getInt("status") == 200) {
        JSONObject list = result.getJSONObject("data");
        Type type = new ProductListTypeToken(this).getType();
        ArrayList<ProductList> tempProducts =
            new Gson().fromJson(list.getJSONArray("ProductList").toString(), type);
        if (fragment.currentPage == 1) fragment.products.clear();
        fragment.products.addAll(tempProducts);
        if (list.getInt("Count") < 20) {
          fragment.hasMore = false;
        }
        fragment.currentPage++;

        fragment.productAdapter.notifyDataSetChanged();
      } else {
        ToastUtils.show(fragment.context, result.optString("message"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
