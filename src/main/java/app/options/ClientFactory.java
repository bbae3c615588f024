/*
 * Client builder for this API. buildClient casts the options to ClientOptions, so other option
 * types fail with ClassCastException. It then ends with throw null, which raises
 * NullPointerException instead of returning a client.
 */
package app.options;

import android.content.Context;
import android.os.Looper;

import common.api.ApiClient;
import common.api.ServiceApi;
import common.internal.ClientSettings;

public final class ClientFactory extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiClient.ConnectionCallbacks connectedListener, ApiClient.ConnectionFailedListener failedListener) {
        ClientOptions apiOptions = (ClientOptions) options;
        throw null;
    }
}
