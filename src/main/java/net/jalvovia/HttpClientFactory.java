/*
 * Builds a new OkHttpClient whose connect, read and write timeouts are all 60 seconds.
 */
package net.jalvovia;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientFactory {

    public static OkHttpClient create() {
        OkHttpClient httpClient = new OkHttpClient();
        // newBuilder starts from a fresh default client, so each call gets its own connection pool
        // and dispatcher.
        OkHttpClient.Builder builder = httpClient.newBuilder();
        TimeUnit tu = TimeUnit.SECONDS;
        builder.connectTimeout(60, tu)
                .readTimeout(60, tu)
                .writeTimeout(60, tu);
        return builder.build();
    }
}
