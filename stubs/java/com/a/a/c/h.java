// Stands in for xUtils 2's HTTP part: ResponseInfo<T> (field a = result, the response body).
package com.a.a.c;

public final class h<T> {
    public final T a;

    public h(T result) {
        a = result;
    }
}
