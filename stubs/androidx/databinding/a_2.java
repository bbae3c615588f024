// Stands in for the data-binding runtime class (not served) that holds the application context as
// c; App.onCreate fills it with the other static context holders.
package androidx.databinding;

import android.content.Context;

public final class a_2 {
    public static Context c;
}
