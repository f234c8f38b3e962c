/*
 * Static wrapper around one shared xUtils HttpUtils client, so every request sent here uses the
 * same timeout, UTF-8 response decoding and cache setting. Each method only chooses GET or POST
 * and passes the URL, the optional parameters and the callback to send, which reports back through
 * that callback.
 */
package com.galrilin.flower.service;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtil {
    private static HttpUtils client = new HttpUtils(8000);

    static {
        client.configTimeout(8000);
        client.configResponseTextCharset("UTF-8");
        // An expiry of zero makes cached responses expire at once.
        client.configCurrentHttpCacheExpiry(0L);
    }

    public static void get(String url, RequestCallBack<String> callback) {
        client.send(HttpMethod.GET, url, callback);
    }

    public static void get(String url, RequestParams params, RequestCallBack<String> callback) {
        client.send(HttpMethod.GET, url, params, callback);
    }

    public static void post(String url, RequestCallBack<String> callback) {
        client.send(HttpMethod.POST, url, callback);
    }

    public static void post(String url, RequestParams params, RequestCallBack<String> callback) {
        client.send(HttpMethod.POST, url, params, callback);
    }

    public static void uploadFile(String url, RequestParams params, RequestCallBack<String> callback) {
        client.send(HttpMethod.POST, url, params, callback);
    }
}
