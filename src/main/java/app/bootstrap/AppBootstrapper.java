package app.bootstrap;

import holder.AppHolder;

import app.analytics2.AnalyticsHook;

import component.ApplicationComponent;
import component.Factory;

import android.app.Application;
import android.os.Bundle;

public final class AppBootstrapper implements i4.a_2, Factory {

    /**
     * host is cast per method, to AnalyticsHook in a(Bundle) and to AppHolder in create. A host
     * of another type throws ClassCastException.
     */
    public final Object host;

    public AppBootstrapper(Object obj) {

        host = obj;
    }

    @Override
    public void a(Bundle analyticsSnapshot) {
        AnalyticsHook host = (AnalyticsHook) this.host;

        host.dispatchEvent(analyticsSnapshot);
    }

    @Override
    public Object create() {
        AppHolder host = (AppHolder) this.host;

        Application application = (Application) host.application;
        return new ApplicationComponent(application);
    }
}
