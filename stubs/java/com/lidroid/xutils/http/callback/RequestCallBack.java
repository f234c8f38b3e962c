// Stands in for xUtils 2's HTTP part: RequestCallBack<T>.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    /** Called on the sending thread before the request goes out; subclasses add their own start work. */
    public void onStart() {
        // the library's own start hook has nothing to do
    }

    /** Called on the main thread when the request fails (I/O error or a non-2xx answer). */
    public abstract void onFailure(HttpException error, String msg);

    /** Called on the main thread with the response body. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);
}
