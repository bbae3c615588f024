package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.data.Request2;

/**
 * The application context, set by startup.
 */
public final class AppContext {
    public static Context context;

    /** The option whose name is the stored key, or the first option when none matches. */
    public static Request2 findSource(String name, List<Request2> options) {
        for (Request2 option : options) {
            if (TextUtils.equals(option.name, name)) {
                return option;
            }
        }
        return options.get(0);
    }
}
