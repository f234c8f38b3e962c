/*
 * Builds form requests for cart and product endpoints and hands them to HttpUtil with a callback
 * object for the reply. Calls made for the user read clientId and token from SpUtils and send them
 * as ClientID and token. post and postRequest wrap a RequestListener with its request code, so one
 * listener can tell which call answered.
 */
package com.galrilin.flower.service;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.ui.RequestListener;
import com.galrilin.flower.ui.ResultCallback;
import com.galrilin.flower.update.SpUtils;

/**
 * 常用接口请求：在HttpUtil之上带上用户凭证和对应的回调
 */
public class ApiRequests {

    public static void postRequest(String url, RequestParams params, int requestCode, RequestListener callback) {
        HttpUtil.post(url, params, new RequestCallback(callback, requestCode));
    }

    /**
     * Only forwards to postRequest; the two behave the same.
     */
    public static void post(String url, RequestParams params, int requestCode, RequestListener callback) {
        postRequest(url, params, requestCode, callback);
    }

    /** 购物车数量 */
    public static void requestCartCount(Context context) {
        // Uses the same endpoint as requestCartItems; only the callback differs, one built from a
        // Context, the other wrapping the caller's ResultCallback.
        HttpUtil.post(ApiUrls.cartProductListUrl, userParams(context), new CartCountCallback(context));
    }

    /** 购物车列表 */
    public static void requestCartItems(Context context, ResultCallback callback) {
        HttpUtil.post(ApiUrls.cartProductListUrl, userParams(context), new CartProductListCallback(callback));
    }

    public static void addToCart(String clientId, String token, String productId, String skuId, ResultCallback callback) {
        // Sends a quantity of "1"; count always travels as a string parameter.
        addToCartWithCount(clientId, token, "1", productId, skuId, callback);
    }

    public static void addToCartWithCount(String clientId, String token, String count, String productId, String skuId,
                                          ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientID", clientId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("proId", productId);
        params.addBodyParameter("skuId", skuId);
        params.addBodyParameter("count", count);
        HttpUtil.post(ApiUrls.productToCartUrl, params, new AddToCartCallback(callback));
    }

    /** 商品详情 */
    public static void requestProductDetail(Context context, String proId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ProId", proId);
        HttpUtil.get(ApiUrls.productDetailsUrl, params, new ProductDetailsCallback(callback, context));
    }

    private static RequestParams userParams(Context context) {
        RequestParams params = new RequestParams();
        // A missing value falls back to "", so the request is still sent, just without
        // credentials.
        params.addBodyParameter("ClientID", (String) SpUtils.get(context, "clientId", ""));
        params.addBodyParameter("token", (String) SpUtils.get(context, "token", ""));
        return params;
    }
}
