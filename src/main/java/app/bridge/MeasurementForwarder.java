/*
 * Wraps a MeasurementService and passes every interface call straight to it. Arguments go through
 * unchanged, and results come back unchanged. The wrapped service is the only state the class
 * keeps, and it is fixed at construction. There is no caching, filtering or ordering rule of its
 * own.
 */
package app.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import measurement.MeasurementService;

public final class MeasurementForwarder extends MeasurementBase {

    /**
     * The single delegate. It is final, so it can't be swapped after construction. If it is null,
     * the first forwarded call throws NullPointerException.
     */
    public final MeasurementService service;

    public MeasurementForwarder(MeasurementService service) {
        this.service = service;
    }

    @Override
    public final void setUserId(String str) {
        this.service.setUserId(str);
    }

    @Override
    public final long getAppInstanceId() {
        return this.service.getAppInstanceId();
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.service.logEvent(str, str2, bundle);
    }

    /**
     * Returns the delegate's List reference as is, so the caller sees whatever object the delegate
     * built. The raw type carries no element type.
     */
    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        return this.service.getConditionalUserProperties(str, str2);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        // The boolean is passed through unread, and the delegate's Map is returned as it comes.
        return this.service.getUserProperties(str, str2, z);
    }

    @Override
    public final String getGmpAppId() {
        return this.service.getGmpAppId();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.service.getCurrentScreenName();
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        this.service.setConditionalUserProperty(bundle);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.service.getMaxUserProperties(str);
    }

    @Override
    public final String getSessionId() {
        return this.service.getSessionId();
    }

    @Override
    public final void resetAnalyticsData(String str) {
        this.service.resetAnalyticsData(str);
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.service.getCurrentScreenClass();
    }

    @Override
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        this.service.clearConditionalUserProperty(str, str2, bundle);
    }
}
