/*
 * Adapts one host object to two callback interfaces. Integer results update the main activity's
 * last result code, and may trigger first-result handling or a preview restart. Encode results are
 * forwarded to the same object, used as a ResultHolder. The object must be a MainActivity for
 * onResult and a ResultHolder for onComplete, or the casts throw ClassCastException.
 */
package app.task;

import com.prilaren.zendavo.MainActivity;

import java.util.Objects;

import app.encode.EncodeCallback;
import app.encode.EncodeResult;
import app.encode.ResultHolder;
import camera.gesture.ResultCallback;

public final class ActivityCallbackAdapter implements ResultCallback<Integer>, EncodeCallback {
    public final Object activity;

    public ActivityCallbackAdapter(Object main) {
        this.activity = main;
    }

    @Override
    public void onResult(Integer i) {
        MainActivity activity = (MainActivity) this.activity;
        // Runs handleFirstResult only when no result has been recorded yet (-1) and the new result
        // is 2. The check must read lastResultCode before the next assignment overwrites it.
        if (activity.lastResultCode == -1 && i == 2) {
            activity.handleFirstResult();
        }
        activity.lastResultCode = i;
        if (i == 0 && activity.settings.isMaxBrightness()) {
            activity.restartPreview();
        }
    }

    @Override
    public Object onComplete(EncodeResult result) {
        boolean success = result.isSuccess();
        ResultHolder holder = (ResultHolder) this.activity;
        if (success) {
            holder.setResult(result.getValue());
        } else {
            Exception e = result.getError();
            // A failed result must carry an error; a null error throws NullPointerException here
            // instead of reaching setError.
            Objects.requireNonNull(e);
            holder.setError(e);
        }
        return null;
    }
}
