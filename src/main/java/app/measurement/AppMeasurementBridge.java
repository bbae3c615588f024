/*
 * Adapts a measurement service object to the MeasurementService interface by forwarding each call
 * to it. Setters and event calls build a request object that holds the service and the arguments,
 * then hand it to the service's b method. The four string getters instead create a T_2, pass it
 * inside the request, read it back through b0 and convert the value with d0 to a String. The
 * remaining getters call a service method directly and return its value.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.C0_2;
import com.google.android.gms.internal.measurement.O0_2;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.v0_2;

import java.util.List;
import java.util.Map;

import analytics.MeasurementService;

public final class AppMeasurementBridge implements MeasurementService {
    /**
     * Shared by every call; each request object is built with this same instance as its first
     * argument.
     */
    public final O0_2 service;

    public AppMeasurementBridge(O0_2 service) {
        this.service = service;
    }

    @Override
    public final void setUserId(String userId) {
        O0_2 svc = this.service;
        svc.b(new o0_2(svc, userId));
    }

    @Override
    public final long getCurrentTime() {
        return this.service.d();
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        O0_2 svc = this.service;
        svc.b(new j0_2(svc, origin, name, params));
    }

    @Override
    public final List getConditionalUserProperties(String origin, String prefix) {
        return this.service.f(origin, prefix);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return this.service.g(origin, name, includeInternal);
    }

    @Override
    public final String getAppInstanceId() {
        O0_2 svc = this.service;
        T_2 result = new T_2();
        svc.b(new v0_2(svc, result));
        // Passes 500 to b0, the same value the screen-name and screen-class getters use.
        return (String) T_2.d0(result.b0(500L), String.class);
    }

    @Override
    public final String getGmpAppId() {
        O0_2 svc = this.service;
        T_2 result = new T_2();
        svc.b(new s0_2(svc, result));
        // Passes 50 to b0, a tenth of the value the other three string getters use.
        return (String) T_2.d0(result.b0(50L), String.class);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        O0_2 svc = this.service;
        svc.b(new i0_2(svc, bundle));
    }

    @Override
    public final int getMaxUserProperties(String name) {
        return this.service.c(name);
    }

    @Override
    public final String getCurrentScreenName() {
        O0_2 svc = this.service;
        T_2 result = new T_2();
        svc.b(new u0_2(svc, result));
        return (String) T_2.d0(result.b0(500L), String.class);
    }

    @Override
    public final void setSessionTimeoutDuration(String duration) {
        O0_2 svc = this.service;
        svc.b(new p0_2(svc, duration));
    }

    @Override
    public final String getCurrentScreenClass() {
        O0_2 svc = this.service;
        T_2 result = new T_2();
        svc.b(new r0_2(svc, result));
        return (String) T_2.d0(result.b0(500L), String.class);
    }

    @Override
    public final void logEventInternal(String origin, String name, Bundle params) {
        O0_2 svc = this.service;
        // Takes the same arguments as logEvent plus a trailing true, which is the only difference
        // between the two requests.
        svc.b(new com.google.android.gms.internal.measurement.C0_2(svc, origin, name, params, true));
    }
}
