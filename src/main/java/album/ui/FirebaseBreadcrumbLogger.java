/*
 * Bridges analytics events into crash-report breadcrumbs and routes log messages to one of several
 * logger targets. receiver is shared by two roles: logEvent requires it to be a G0_2, while b()
 * requires a j4.a_2 or null. a() replaces receiver with the registered handler. b() serializes
 * each event to JSON and forwards it with a "$A$:" prefix, and does nothing while no handler is
 * registered.
 */
package album.ui;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import u3.G0_2;
import u3.M0_2;
import u3.l0_2;
import u3.n0_2;

/** Firebase Analytics breadcrumb logger that bridges events through the breadcrumb system. */
public final class FirebaseBreadcrumbLogger implements i4.b_2, j4.b_2 {
    /**
     * e.g. a bundle {item: "x"} with name "select" becomes
     * {"name":"select","parameters":{"item":"x"}}.
     */
    public static String toJsonString(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * null when built with the no-argument constructor, until a() registers a handler.
     */
    public Object receiver;

    public FirebaseBreadcrumbLogger(Object receiver) {
        this.receiver = receiver;
    }

    public FirebaseBreadcrumbLogger() {
    }

    /**
     * Picks a target field of the logger from i and the two flags, then calls the overload
     * matching list.size(). Sizes 1 to 3 pass the elements, and any other size, including 0,
     * passes only str.
     */
    public void logEvent(int i, String str, List list, boolean bl, boolean z) {
        G0_2 owner = (G0_2) this.receiver;
        n0_2 logger = ((M0_2) owner.o).w;
        M0_2.h(logger);
        l0_2 adapter;
        switch (i) {
            case 1:
                adapter = logger.A;
                break;
            case 2:
                if (bl) {
                    adapter = logger.u;
                } else if (!z) {
                    adapter = logger.v;
                } else {
                    adapter = logger.t;
                }
                break;
            case 4:
                adapter = logger.B;
                break;
            case 5:
                if (bl) {
                    adapter = logger.x;
                } else if (!z) {
                    adapter = logger.y;
                } else {
                    adapter = logger.w;
                }
                break;
            default:
                adapter = logger.z;
                break;
        }

        switch (list.size()) {
            case 1:
                adapter.b(list.get(0), str);
                break;
            case 2:
                adapter.c(list.get(0), list.get(1), str);
                break;
            case 3:
                adapter.d(str, list.get(0), list.get(1), list.get(2));
                break;
            default:
                adapter.a(str);
                break;
        }
    }

    @Override
    public void a(j4.a_2 breadcrumbHandler) {
        this.receiver = breadcrumbHandler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void b(Bundle bundle, String str) {
        j4.a_2 breadcrumbHandler = (j4.a_2) this.receiver;
        if (breadcrumbHandler != null) {
            try {
                // A serialization failure is logged as a warning and the event is dropped.
                breadcrumbHandler.a("$A$:" + toJsonString(bundle, str));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }
}
