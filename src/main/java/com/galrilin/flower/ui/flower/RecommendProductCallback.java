/*
 * Final link of FlowerFragment's load chain. On status 200 it replaces productList and rebuilds
 * the recommend row from the first three products flagged as recommended. It then builds the
 * banner pages and refreshes the category adapter.
 */
package com.galrilin.flower.ui.flower;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;

import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ProductList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendProductCallback extends RequestCallBack<String> {
    final FlowerFragment fragment;

    RecommendProductCallback(final FlowerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Failure does nothing, so the banner is not rebuilt and the refresh chain ends here.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        Logger.log("ProductRecommendList", response.result);
        try {
            JSONObject jsonObject = new JSONObject(response.result);
            if (jsonObject.getInt("status") == 200) {
                Gson gson = new Gson();
                Type type = new ProductListTypeToken(this).getType();
                ArrayList<ProductList> list =
                        gson.fromJson(jsonObject.getJSONArray("data").toString(), type);
                fragment.productList.clear();
                fragment.productList.addAll(list);
                // Old tiles are removed first so a refresh does not stack a second set.
                fragment.recommendContainer.removeAllViews();
                int productCount = 0;
                // 写入推荐的产品
                for (int i = 0; i < fragment.productList.size(); i++) {
                    // Only products whose isRecommend is 2 get a tile.
                    if (fragment.productList.get(i).getIsRecommend() == 2) {
                        final LinearLayout productItem = fragment.buildProductItem(fragment.productList.get(i));
                        fragment.recommendContainer.addView(productItem);
                        productCount++;
                    }
                    // Checked after each product, so the loop stops once the third tile is added;
                    // recommended items at positions 0, 4, 7 and 9 give tiles for the first three
                    // only.
                    if (productCount >= 3) {
                        break;
                    }
                }
                // Banner pages are built here, after both lists are in place.
                fragment.loadBannerImages();
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(fragment.context, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
