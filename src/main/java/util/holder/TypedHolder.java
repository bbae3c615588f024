/*
 * Holds a public top-bar callback and a banner load context as mutable fields.
 */
package util.holder;

import app.ads2.BannerLoadContext;
import app.task.TopBarCallback;

public final class TypedHolder<T> {
    public TopBarCallback value;

    public BannerLoadContext source;

    public TypedHolder() {
    }

    public TypedHolder(int unused) {
    }
}
