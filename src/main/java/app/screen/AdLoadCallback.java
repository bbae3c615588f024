/*
 * Mutable pair of untyped objects, set by the two-argument constructor or left null by the empty
 * one.
 */
package app.screen;

public final class AdLoadCallback {
    public Object holder;
    public Object listener;

    public AdLoadCallback(Object holder, Object listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public AdLoadCallback() {
    }
}
