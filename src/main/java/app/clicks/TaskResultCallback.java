package app.clicks;

import android.util.Log;

import com.prilaren.zendavo.activity.BillingActivity;

import java.util.Objects;

import app.dialog.InfoDialog;
import app.listener.Consumer;
import app.listener.ResultTask;
import crash.CrashReporter;
import crash.NativeComponent;
import encode.EncodeCompletionSource;
import encode.EncodeListener;
import encode.EncodeResult;

/**
 * Serves three interfaces, and each method casts target to a different type. An instance works
 * only for the interface whose type matches its target.
 */
public final class TaskResultCallback implements InfoDialog.ActionListener, Consumer.Callback2, EncodeListener {
    public final Object target;

    public TaskResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void accept(ResultTask task) {
        CrashReporter crashReporter = (CrashReporter) this.target;

        // Level 3 is Log.DEBUG, so the line is written only when debug logging is on for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }

        NativeComponent nativeComponent = (NativeComponent) task.get();
        crashReporter.nativeRef.set(nativeComponent);
    }

    @Override
    public void onAction() {
        BillingActivity billingActivity = (BillingActivity) this.target;
        billingActivity.finish();
    }

    @Override
    public Object onComplete(EncodeResult result) {
        boolean isSuccessful = result.isSuccessful();
        EncodeCompletionSource completionSource = (EncodeCompletionSource) this.target;

        if (isSuccessful) {
            completionSource.setResult(result.getResultValue());
        } else {
            Exception cause = result.getError();
            // A failed result must carry an error. A null error throws here and never reaches the
            // completion source.
            Objects.requireNonNull(cause);
            completionSource.setException(cause);
        }

        // Always returns null.
        return null;
    }
}
