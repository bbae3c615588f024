/*
 * OkHttp callback for one config request. Transport errors and non-success answers both go to
 * ConfigFetcher.reportError. A successful body goes to CUtil.upgradeConfig together with the
 * ConfigParams' asset name, file name, remote key and JSON. The response is closed on every path,
 * including when reading the body or the upgrade throws.
 */
package app.deviceinfo.upload;

import com.prilaren.deviceinfo.config.CUtil;
import com.prilaren.deviceinfo.config.ConfigParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer to ConfigFetcher's GET: the remote config text goes to CUtil.upgradeConfig, which
 * downloads the newer file; a failed request goes the way of ConfigFetcher.reportError.
 */
public final class ConfigFetchCallback implements Callback {
    public final String url;
    public final ConfigParams configParams;
    public final StringTypeRef typeRef;

    public ConfigFetchCallback(String url, ConfigParams configParams, StringTypeRef typeRef) {
        this.url = url;
        this.configParams = configParams;
        this.typeRef = typeRef;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ConfigFetcher.reportError(e, configParams);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                // The error message carries the status code and the URL, for example "HTTP 404 for
                // " followed by url.
                ConfigFetcher.reportError(new IOException("HTTP " + response.code() + " for " + url), configParams);
                return;
            }
            // Success has already been checked, so body is null only when the response has no
            // body, and upgradeConfig then receives null.
            String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            CUtil.upgradeConfig(configParams.assetName, configParams.fileName, configParams.remoteKey, configParams.configJson, body);
        } finally {
            // The finally block closes the response even after the early return.
            response.close();
        }
    }
}
