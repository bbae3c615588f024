/*
 * Fetches a remote config with a GET through the shared AppNetwork OkHttp client and hands the
 * response to ConfigFetchCallback, along with the url, params and a String TypeReference. If
 * building or enqueuing the call throws, reportError calls CUtil.upgradeConfig with the params'
 * asset name, file name, remote key and config JSON, passing null as the last argument.
 */
package app.deviceinfo.upload;

import cdn.CdnResourceManager;

import com.prilaren.deviceinfo.config.CUtil;
import com.prilaren.deviceinfo.config.ConfigParams;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import network.AppNetwork;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ConfigFetcher {

    public static void fetchConfig(final String url, final ConfigParams configParams) {
        final StringTypeRef typeRef = new StringTypeRef();
        try {
            AppNetwork okhttpTool = AppNetwork.getInstance();
            // The client is built only on first use, with 45-second connect, read and write
            // timeouts, and later fetches reuse it.
            if (okhttpTool.client == null) {
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

                builder.connectTimeout(45l, TimeUnit.SECONDS)
                        .readTimeout(45L, TimeUnit.SECONDS)
                        .writeTimeout(45l, TimeUnit.SECONDS);
                okhttpTool.client = builder.build();
            }

            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .addHeader("User-Agent", CdnResourceManager.getInstance().getUserAgent())
                    .addHeader("GX-OS", "2")
                    .build();

            // enqueue returns at once. Responses and network failures reach ConfigFetchCallback on
            // OkHttp's threads, not this catch.
            okhttpTool.client.newCall(request).enqueue(new ConfigFetchCallback(url, configParams, typeRef));
        } catch (Exception e) {
            reportError(e, configParams);
        }
    }

    public static void reportError(Exception e, ConfigParams configParams) {
        Objects.toString(e);
        CUtil.upgradeConfig(configParams.assetName, configParams.fileName, configParams.remoteKey, configParams.configJson, (String) null);
    }
}
