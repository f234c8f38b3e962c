package com.galrilin.flower.service;

import com.a.a.a_2;
import com.a.a.c.a.d_2;
import com.a.a.c.f;

public class HttpUtil {
    private static a_2 client = new a_2(8000);

    static {
        client.a(8000);
        client.a("UTF-8");
        client.a(0L);
    }

    public static void get(String url, d_2<String> callback) {
        client.a(com.a.a.c.b.d_2.GET, url, callback);
    }

    public static void get(String url, f params, d_2<String> callback) {
        client.a(com.a.a.c.b.d_2.GET, url, params, callback);
    }

    public static void post(String url, d_2<String> callback) {
        client.a(com.a.a.c.b.d_2.POST, url, callback);
    }

    public static void post(String url, f params, d_2<String> callback) {
        client.a(com.a.a.c.b.d_2.POST, url, params, callback);
    }

    public static void uploadFile(String url, f params, d_2<String> callback) {
        client.a(com.a.a.c.b.d_2.POST, url, params, callback);
    }
}
