/*
 * Starts an asynchronous GET whose response is converted and delivered to a ConfigDownloadCallback
 * through JsonCallback.
 */
package net;

import app.billing.ConfigDownloadCallback;
import app.billing.StringTypeReference;

import cdn.CdnResourceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class JsonHttp {

    public static void getJson(String url, StringTypeReference typeReference, ConfigDownloadCallback listener) {
        try {
            // Each call builds a new client with 60-second connect, read and write timeouts.
            OkHttpClient client = new OkHttpClient();
            OkHttpClient newClient = client.newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .addHeader("User-Agent", CdnResourceManager.getInstance().getUserAgent())
                    .build();
            Call call = newClient.newCall(request);
            // enqueue returns at once; JsonCallback runs later on an OkHttp worker thread, not on
            // the caller's thread.
            call.enqueue(new JsonCallback(url, listener, typeReference));
        } catch (Exception e) {
            // An invalid URL makes Request.Builder throw before anything is enqueued; it is caught
            // here and the listener is never called.
            e.getMessage();
        }
    }
}
