// Stand-in for okhttpfinal's BaseHttpRequestCallback (HTTP helper library; not served): receives the answer body as a String, or the transport error.
package cn.finalteam.okhttpfinal;

import okhttp3.Headers;

public class BaseHttpRequestCallback<T> {
    public BaseHttpRequestCallback() {
    }

    protected void onSuccess(Headers headers, T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
