// Stands in for xUtils 2's HTTP part: HttpException (com.lidroid.xutils.exception.HttpException).
package com.a.a.b;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }

    public b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
