/*
 * A single shared OkHttp client sends each call asynchronously through enqueue, so the caller is
 * never blocked. Non-2xx responses reach onFailure with the status code and body text.
 */
package net;

import app.storage.JsonUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared client of the feedback chat. Each call POSTs its parameters as a JSON object and hands the
 * response body (or the failure) to the callback on OkHttp's thread.
 */
public final class HttpClient {
    public static final HttpClient INSTANCE = new HttpClient();

    /**
     * Both timeouts are 60 seconds, so a stalled server can keep the callback waiting up to a
     * minute for each phase.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public interface HttpCallback {
        void onSuccess(String resultStr);

        void onFailure(String err);
    }

    public void post(String url, Map params, final HttpCallback callback) {
        // The whole params map is serialized as the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtils.toJson(params));
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the exception text is passed on, so callers cannot tell a timeout from a
                // refused connection by type.
                callback.onFailure(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so a 404 reply arrives as onFailure
                // with "404 " followed by the body.
                String text = response.body().string();
                if (response.isSuccessful()) callback.onSuccess(text);
                else callback.onFailure(response.code() + " " + text);
            }
        });
    }
}
