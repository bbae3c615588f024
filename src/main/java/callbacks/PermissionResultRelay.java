package callbacks;

import app.permission.MediaPermissionUtil;
import app.permission.PermissionChecker;

/**
 * Hands a media permission request's result on to the caller's callback. A denial while the user
 * granted selected photos only (Android 14) still counts as granted.
 */
public final class PermissionResultRelay implements PermissionChecker.PermissionCallback {
    public final MediaPermissionUtil.Callback callback;
    public final PermissionChecker checker;

    public PermissionResultRelay(MediaPermissionUtil.Callback callback, PermissionChecker checker) {
        this.callback = callback;
        this.checker = checker;
    }

    @Override
    public void onResult(int result) {
        callback.onResult(result != 0 && checker.isPartialMediaAccess() ? 0 : result);
    }
}
