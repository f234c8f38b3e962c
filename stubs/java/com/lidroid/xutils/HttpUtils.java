// Stands in for xUtils 2's HTTP part: HttpUtils (real HTTP with HttpURLConnection, answers on the main looper).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request over HttpURLConnection on one of three shared daemon threads and posts success
 * or failure back to the main looper. GET parameters are added to the query string, and POST
 * bodies are form-encoded, or multipart when a file was added. GET answers are kept in memory per
 * URL only while a positive expiry is configured.
 */
public class HttpUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "http-stand-in");
        t.setDaemon(true);
        return t;
    });

    private int connectTimeout;
    private int readTimeout;
    private String charset = "UTF-8";
    private long cacheExpiry;
    private final Map<String, Object[]> cache = new ConcurrentHashMap<>();

    public HttpUtils(int connTimeout) {
        connectTimeout = connTimeout;
        readTimeout = connTimeout;
    }

    /** Connection timeout in milliseconds. */
    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    /** Charset the response text is read with. */
    public HttpUtils configResponseTextCharset(String responseCharset) {
        charset = responseCharset;
        return this;
    }

    /** How long (ms) a GET answer is kept and reused; 0 keeps nothing. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
        cache.clear();
        return this;
    }

    public void send(HttpMethod method, String url, RequestCallBack<String> callback) {
        send(method, url, null, callback);
    }

    public void send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // onStart runs here on the caller's thread before send returns, whereas xUtils 2 calls it
        // from its worker task through a progress update on the main thread.
        callback.onStart();
        POOL.execute(() -> {
            try {
                String body = execute(method, url, params);
                main.post(() -> callback.onSuccess(new ResponseInfo<>(body)));
            } catch (HttpException e) {
                main.post(() -> callback.onFailure(e, e.getMessage()));
            } catch (IOException | RuntimeException e) {
                HttpException error = new HttpException(e);
                main.post(() -> callback.onFailure(error, e.getMessage()));
            }
        });
    }

    private String execute(HttpMethod method, String url, RequestParams params) throws IOException, HttpException {
        boolean get = method == HttpMethod.GET;
        if (get && params != null) {
            String query = params.encode("UTF-8");
            if (!query.isEmpty()) {
                url += url.indexOf('?') < 0 ? "?" + query
                        : (url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
            }
        }
        if (get && cacheExpiry > 0) {
            Object[] hit = cache.get(url);
            if (hit != null && System.currentTimeMillis() < (Long) hit[0]) {
                return (String) hit[1];
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            if (!get) {
                conn.setDoOutput(true);
                if (params != null && params.hasFile()) {
                    String boundary = "----xu" + Long.toHexString(System.nanoTime());
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setChunkedStreamingMode(0);
                    try (OutputStream out = conn.getOutputStream()) {
                        params.writeMultipart(out, boundary, "UTF-8");
                    }
                } else {
                    byte[] form = (params == null ? "" : params.encode("UTF-8")).getBytes("UTF-8");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(form.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form);
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                String reason = conn.getResponseMessage();
                throw new HttpException(reason != null ? reason : "HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            String body = bytes.toString(charset);
            if (get && cacheExpiry > 0) {
                cache.put(url, new Object[]{System.currentTimeMillis() + cacheExpiry, body});
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }
}
