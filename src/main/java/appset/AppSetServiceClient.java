/*
 * Tells the base service client how to reach the app set service: which features it offers, the
 * minimum Play services version, the interface descriptor, the action used to start it, and that
 * client telemetry is on. createServiceInterface turns a connected binder into an interface
 * object.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import appsetid.AppSetFeatures;

import gmsapi.ApiClient;

import gmsclient.BaseServiceClient;
import gmsclient.ClientSettings;

import playservices.CsiKey;

public final class AppSetServiceClient extends BaseServiceClient {
    public AppSetServiceClient(Context context, Looper looper, int i, ClientSettings settings, ApiClient.ConnectedCallback connectedCallback, ApiClient.FailedCallback failedCallback) {
        super(context, looper, i, settings, connectedCallback, failedCallback);
    }

    @Override
    public final CsiKey[] getApiFeatures() {
        return AppSetFeatures.allFeatures;
    }

    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns a local object only when the service lives in this process.
        // An AppSetServiceProxy found that way is reused, and anything else is wrapped in a new
        // proxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        return localInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy) localInterface : new AppSetServiceProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
