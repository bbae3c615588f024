package app.view;

import android.view.View;

import app.viewutil.ViewLookup;

/** The name the item bindings use for ViewLookup's search among a root's descendants. */
public final class ViewFinder {
    public static View findChildById(View rootView, int id) {
        return ViewLookup.findChildViewById(rootView, id);
    }

    public static View findChildViewById(View rootView, int id) {
        return ViewLookup.findChildViewById(rootView, id);
    }
}
