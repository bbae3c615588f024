package shared;

import java.lang.ref.Reference;

import app.lifecycle.PendingTask;

/**
 * Process-wide values the uninstall dialogs share: the icon the image-choice dialog shows (0 keeps
 * the layout's own icon) and a reference the seek-bar dialog clears when it leaves the window.
 */
public final class ResourceHolder {
    public static int imageResId;
    public static Reference reference;
    public static PendingTask pending;
}
