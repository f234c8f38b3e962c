// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp), which is not served.
// Configuration only: nothing in the app sends requests through it, so it just keeps the settings.
package com.zhy.http.okhttp;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    private String debugTag;
    private long connectTimeoutMillis;
    private final List<Certificate> certificates = new ArrayList<>();

    /** The shared instance. */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** Turns on debug logging under the given tag. */
    public OkHttpUtils debug(String tag) {
        debugTag = tag;
        return this;
    }

    /** Sets the connect timeout. */
    public OkHttpUtils setConnectTimeout(int timeout, TimeUnit unit) {
        connectTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    /** Trusts the X.509 certificates read from the streams (none when the array is empty). */
    public OkHttpUtils setCertificates(InputStream... streams) {
        certificates.clear();
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (InputStream in : streams) {
                certificates.add(factory.generateCertificate(in));
            }
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
