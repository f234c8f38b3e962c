/*
 * Handles one page of the points mall product list. onStart sets isLoading, which
 * PointMallLoadMoreCallback reports so overlapping loads are not started. On success the flag is
 * cleared and the refresh spinner stops. For status 200 the ProductList array is converted with
 * Gson: page 1 replaces the products, later pages are appended, and the page counter then
 * advances. Failure shows a retry button.
 */
package com.galrilin.flower.ui.mine;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ProductList;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PointMallCallback extends RequestCallBack<String> {
    final PointMallActivity activity;

    PointMallCallback(PointMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.isLoading = true;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.debug("onFailure", msg);
        activity.loading.showActionButton(new PointMallRetryClickListener(this));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debug("PointProductList", responseInfo.result + "");
        activity.loading.hideLoading();
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseInfo.result);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                Type listType = new ProductListTypeToken(this).getType();
                ArrayList<ProductList> list = new Gson().fromJson(data.getJSONArray("ProductList").toString(), listType);
                if (activity.page == 1) {
                    activity.products.clear();
                }
                activity.products.addAll(list);
                // A Count below 20 ends further load-more requests; for example Count 12 sets
                // hasMore to false, while Count 20 leaves it true.
                if (data.getInt("Count")<20){
                    activity.hasMore = false;
                }
                // The page number advances only here, so the next onLoadMore asks for the
                // following page.
                activity.page+=1;
                activity.productAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
