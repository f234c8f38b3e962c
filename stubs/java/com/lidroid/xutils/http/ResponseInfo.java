// Stands in for xUtils 2's HTTP part: ResponseInfo<T> (result is the response body).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
