/*
 * Result callback that ignores its data and always shows the sharing-failure toast.
 */
package app.clicks;

import app.camera.support.ToastUtil;
import camera.gesture.ResultCallback;
import com.prilaren.zendavo.R;

public final class BooleanResultCallback implements ResultCallback {
    @Override public final void onResult(Object data) {
        ToastUtil.showToast(R.string.sharing_fail);
    }
}
