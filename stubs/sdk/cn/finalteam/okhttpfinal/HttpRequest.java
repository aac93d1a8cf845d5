// Stand-in for okhttpfinal's HttpRequest (HTTP helper library; not served): posts the form with the real okhttp3.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    // Default client: its proxy selector honours http(s).proxyHost/http(s).proxyPort, its trust the JVM default.
    private static final OkHttpClient client = new OkHttpClient();

    public static void post(String url, RequestParams params, final BaseHttpRequestCallback callback) {
        Request request = new Request.Builder().url(url).post(params.body()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, 1003, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and closes it.
                    final String body = response.body().string();
                    final Headers headers = response.headers();
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(headers, body));
                } catch (IOException e) {
                    fail(callback, 1003, e.toString());
                }
            }
        });
    }

    private static void fail(BaseHttpRequestCallback callback, int code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(code, msg));
    }
}
