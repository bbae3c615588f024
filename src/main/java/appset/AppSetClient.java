/*
 * Gets an app set ID through Play services. getIdInfo first checks that the services are present
 * at a minimum version, then runs a remote call that needs the ID feature; if the check fails, it
 * hands back a task that has already failed. The static API spec ties this client to
 * AppSetClientBuilder, which builds the service client used for the connection.
 */
package appset;

import android.content.Context;

import app.gif.PreviewLayoutUtils;

import appsetid.AppSetFeatures;
import appsetid.AppSetIdSource;
import appsetid.IdInfo;

import com.google.android.gms.common.api.Status;

import gmsapi.ApiBase;
import gmsapi.ApiCallException;
import gmsapi.ApiSpec;

import gmscall.BuiltRemoteCall;
import gmscall.RemoteCall;

import playservices.AvailabilityChecker;
import playservices.CsiKey;

import tasks.EncodeResult;
import tasks.TaskImpl;

public final class AppSetClient extends ApiBase<ApiSpec.Options.NoOptions> implements AppSetIdSource {
    public final Context context;
    public final AvailabilityChecker availability;

    public static final ApiSpec<ApiSpec.Options.NoOptions> API = new ApiSpec<>("AppSet.API", new AppSetClientBuilder(), new ApiSpec.ClientKey());

    public AppSetClient(Context context, AvailabilityChecker availabilityChecker) {
        super(context, API, ApiSpec.Options.NO_OPTIONS, ApiBase.Settings.DEFAULT);
        this.context = context;
        this.availability = availabilityChecker;
    }

    @Override
    public final EncodeResult<IdInfo> getIdInfo() {
        // A result of 0 is the only one that leads to the remote call. 212800000 is the same
        // minimum that AppSetServiceClient.getMinApkVersion reports.
        if (this.availability.checkAvailability(this.context, 212800000) == 0) {
            RemoteCall.Builder builder = new RemoteCall.Builder<>();
            // The call is built with just AppSetFeatures.idFeature, while the service client
            // declares AppSetFeatures.allFeatures.
            CsiKey[] features = {AppSetFeatures.idFeature};
            builder.call = new PreviewLayoutUtils();
            return execute(0, new BuiltRemoteCall(builder, features, false, 27601));
        }
        // Play services unavailable: fail with status code 17
        ApiCallException exception = new ApiCallException(new Status(17, null, null, null));
        // The caller still receives a task, so the failure reaches it through the task's exception
        // instead of a thrown error.
        TaskImpl<IdInfo> task = new TaskImpl<>();
        task.setException(exception);
        return task;
    }
}
