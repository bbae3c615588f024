/*
 * A shared singleton callback that shows the HDR saved toast on every result, true or false. A
 * result that is not a Boolean throws ClassCastException.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.risingcabbage.hd.camera.R;

import app.analytics.ToastUtil;

public final class SaveToastCallback implements camera.gesture.ResultCallback {
    public static final SaveToastCallback INSTANCE = new SaveToastCallback();

    @Override
    public final void onResult(final Object o) {
        Boolean result = (Boolean) o;
        ToastUtil.showToast(R.string.hdr_successfully_saved);
    }
}
