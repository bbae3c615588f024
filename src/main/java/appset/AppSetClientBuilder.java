/*
 * Plugged into AppSetClient.API, it creates the AppSetServiceClient for a connection. It passes
 * through the context, looper, settings and both callbacks, ignores the options argument and
 * always passes 300 as the int.
 */
package appset;

import android.content.Context;
import android.os.Looper;

import gmsapi.ApiClient;
import gmsapi.ApiSpec;

import gmsclient.ClientSettings;

public final class AppSetClientBuilder extends ApiSpec.ClientBuilder<AppSetServiceClient, ApiSpec.Options.NoOptions> {
    @Override
    public final ApiSpec.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ApiClient.ConnectedCallback connectedCallback, ApiClient.FailedCallback failedCallback) {
        return new AppSetServiceClient(context, looper, 300, settings, connectedCallback, failedCallback);
    }
}
