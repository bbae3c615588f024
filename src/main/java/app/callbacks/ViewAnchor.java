package app.callbacks;

import android.view.View;

/**
 * Simple data holder for a view and its owning activity.
 * We store references to the activity and view so that
 * downstream logic (e.g., notch adaptation) can manipulate the UI.
 */
public final class ViewAnchor {
    public final BaseActivity owner;
    public final View view;

    public final boolean enabled;

    public ViewAnchor(BaseActivity owner, View view) {
        this.owner = owner;
        this.view = view;
        // enabled is final and this is the only constructor, so it is false on every instance.
        this.enabled = false;
    }

}
