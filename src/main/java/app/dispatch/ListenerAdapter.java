package app.dispatch;

import android.database.Cursor;

import app.analytics.PermissionHelper;
import app.billing.CameraSettings;
import app.filter.ui.SingleSelectAdapter;
import app.slow.SlowModeAdapter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.dialog.BaseDialog;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;

import components.ComponentLookup;
import components.InstanceFactory;
import metrics.DroppedEvent;
import store.EventDatabase;
import sync.SyncGuard;

import java.util.Objects;

/**
 * Each interface method casts target to a different type, so only the method that matches the
 * object passed in may be called; any other one throws ClassCastException.
 */
public final class ListenerAdapter
        implements SyncGuard.Section, EventDatabase.QueryFunction, Continuation, BaseDialog.OnConfirmListener, SlowModeAdapter.OnItemSelectedListener, SingleSelectAdapter.OnItemSelectedListener, InstanceFactory {
    public final Object target;

    public ListenerAdapter(final Object target) {
        this.target = target;
    }

    @Override
    public Object execute() {
        ((EventUploader) this.target).metricsStore.resetMetrics();
        return null;
    }

    /**
     * Walks every remaining cursor row, reading column 0 as a count and column 1 as a source, and
     * records each row as dropped for being too old; an empty cursor records nothing.
     */
    @Override
    public Object apply(final Object o) {
        EventDatabase database = (EventDatabase) this.target;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String source = cursor.getString(1);
            database.recordDropped(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, source);
        }
        return null;
    }

    @Override
    public void onItemSelected(final int n, final Object o) {
        SlowShutterLayout layout = (SlowShutterLayout) this.target;
        layout.hideModeList();
        // Throws NullPointerException before anything is stored if getInstance returns null.
        Objects.requireNonNull(CameraSettings.getInstance());
        CameraSettings.store.putInt("slowShutterMode", n);
        layout.refreshMode();
    }

    @Override
    public void onDialogConfirmed(final BaseDialog dialog) {
        MainActivity activity = (MainActivity) this.target;
        dialog.dismiss();
        new PermissionHelper(activity, null).request();
    }

    /**
     * Copies the task's outcome into the completion source; the try variants leave an
     * already-completed source unchanged instead of throwing.
     */
    @Override
    public Object then(final Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task with no exception throws here rather than completing the source.
            Objects.requireNonNull(exception);
            source.trySetException(exception);
        }
        return null;
    }

    /**
     * Ignores the lookup and always returns the wrapped object.
     */
    @Override
    public Object resolve(final ComponentLookup lookup) {
        return this.target;
    }
}
