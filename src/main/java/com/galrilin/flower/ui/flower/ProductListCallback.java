/*
 * Handles the HTTP response for one page of a category's product list in FlowerListActivity.
 * onStart marks the activity as loading. On failure a retry action appears, and its
 * RetryClickListener reposts the request. On success the JSON envelope is checked for status 200;
 * the ProductList array is then parsed with Gson and added to the adapter and to the activity's
 * productList, and the paging state (page, hasMore) moves forward.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ProductList;

import org.json.JSONException;
import org.json.JSONObject;

class ProductListCallback extends RequestCallBack<String> {
    final FlowerListActivity activity;

    ProductListCallback(FlowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loading = true;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Shows a retry action instead of results; no list or paging state changes on failure.
        activity.refreshHelper.showActionButton(new RetryClickListener(this));
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.info("CategoryProductList  " + activity.category, "" + response.result);
        // Refresh, placeholder and loading state are reset before parsing, so they are cleared
        // even when status is not 200 or the JSON is malformed.
        activity.swipeRefresh.setRefreshing(false);
        activity.refreshHelper.hide();
        activity.loading = false;
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                jsonObject = jsonObject.getJSONObject("data");
                Type type = new CategoryProductListTypeToken(this).getType();
                ArrayList<ProductList> data = new Gson().fromJson(jsonObject.getJSONArray("ProductList").toString(), type);
                if (data != null) {
                    // putSection gets the current page number. On page 1 the old productList is
                    // cleared before adding, so a refresh replaces earlier items instead of
                    // duplicating them.
                    activity.adapter.putSection(data, activity.page);
                    if (activity.page == 1) {
                        activity.productList.clear();
                    }
                    activity.productList.addAll(data);
                }
                // A page with fewer than 20 items is treated as the last one. For example, Count
                // 12 sets hasMore to false, while Count 20 keeps it unchanged.
                if (jsonObject.getInt("Count") < 20) {
                    activity.hasMore = false;
                }
                // page advances after every status-200 response, even when data is null, so the
                // next request asks for the following page.
                activity.page++;
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
