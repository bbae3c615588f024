/*
 * Reads three theme attributes and the screen density from a context once, at construction, into
 * immutable fields.
 */
package app.theme;

import app.resources.ThemeResolver;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    public final boolean enabled;
    public final float density;
    public final int primaryValue;
    public final int secondaryValue;

    public ThemeAttributes(Context context) {
        TypedValue value = ThemeResolver.resolveAttribute(
                context, 2130968912);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN, so enabled is true only for a resolved boolean
        // with nonzero data. A missing attribute gives false here and 0 for the two values below.
        this.enabled = value != null
                && value.type == 18
                && value.data != 0;
        TypedValue primary = ThemeResolver.resolveAttribute(
                context, 2130968911);
        this.primaryValue = primary != null
                ? primary.data : 0;
        TypedValue secondary = ThemeResolver.resolveAttribute(
                context, 2130968812);
        this.secondaryValue = secondary != null
                ? secondary.data : 0;
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
