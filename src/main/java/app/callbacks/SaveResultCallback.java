/*
 * Shows the HDR saved toast whenever a result arrives, true or false; a non-Boolean result throws
 * ClassCastException at the cast.
 */
package app.callbacks;

import com.risingcabbage.hd.camera.R;

import app.analytics.ToastUtil;

public final class SaveResultCallback implements camera.gesture.ResultCallback {
    @Override
    public final void onResult(final Object o) {
        Boolean result = (Boolean) o;
        ToastUtil.showToast(R.string.hdr_successfully_saved);
    }
}
