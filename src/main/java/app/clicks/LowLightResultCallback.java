/*
 * Result callback that ignores its data and shows the sharing-failure toast, the same as
 * BooleanResultCallback apart from reading a static position first.
 */
package app.clicks;

import camera.gesture.ResultCallback;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import app.camera.support.ToastUtil;

public final class LowLightResultCallback implements ResultCallback {
    @Override public final void onResult(Object data) {
        int i = LowLightPreviewActivity.defaultPosition;
        ToastUtil.showToast(R.string.sharing_fail);
    }
}
