/*
 * Sends an asynchronous GET and hands the response to JsonCallback, which parses it into the type
 * given by the TypeReference. Each request builds a new client and carries the User-Agent from
 * CdnResourceManager.
 */
package net.jalvovia;

import cdn.CdnResourceManager;

import com.fasterxml.jackson.core.type.TypeReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpUtils {

    public static <T> void get2(String url, TypeReference<T> type, HttpCallback<T> callback) {
        try {
            OkHttpClient client = HttpClientFactory.create();

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .addHeader("User-Agent", CdnResourceManager.getInstance().getUserAgent())
                    .build();

            Call call = client.newCall(request);

            Callback jsonCallback = new JsonCallback<>(url, callback, type);

            // enqueue returns at once. JsonCallback runs later on an OkHttp worker thread, not on
            // the main thread.
            call.enqueue(jsonCallback);

        } catch (Exception e) {
            // An error while building the request, such as a URL that Request.Builder rejects, is
            // caught here, and no callback method is called.
            e.getMessage();
        }
    }

    /**
     * Only reads the exception message and passes nothing to the callback.
     */
    public static void onError(Exception e, HttpCallback callback) {
        if (callback != null) {
            e.getMessage();
        }
    }

    /**
     * Declares no methods. JsonCallback casts it to ConfigCallback to deliver results.
     */
    public interface HttpCallback<T> {

    }
}
