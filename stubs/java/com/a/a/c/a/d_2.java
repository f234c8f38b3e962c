// Stands in for xUtils 2's HTTP part: RequestCallBack<T> (a() = onStart, a(b_2,String) = onFailure, a(h) = onSuccess).
package com.a.a.c.a;

import com.a.a.b.b_2;
import com.a.a.c.h;

public abstract class d_2<T> {
    /** Called on the sending thread before the request goes out; subclasses add their own start work. */
    public void a() {
        // the library's own start hook has nothing to do
    }

    /** Called on the main thread when the request fails (I/O error or a non-2xx answer). */
    public abstract void a(b_2 error, String msg);

    /** Called on the main thread with the response body. */
    public abstract void a(h<T> responseInfo);
}
