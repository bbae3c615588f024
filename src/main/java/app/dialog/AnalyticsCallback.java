/*
 * Acts as both a task-result consumer and a dialog confirm listener; which role runs depends on
 * the callback invoked. When the task completes, it takes the AnalyticsHook result and registers a
 * ListenerHolder under the "clx" origin, falling back to "crash". If either registration succeeds,
 * it builds a breadcrumb logger and an event listener, passes each entry in the store's handlers
 * list to the logger, and stores both objects in the holder and the store. On confirm, it closes
 * the dialog and opens the feedback screen.
 */
package app.dialog;

import app.eventproxy.ListenerStore;
import app.analytics2.AnalyticsHook;
import app.bootstrap.AppBootstrapper;
import j4.a_2;
import connector.FocusModeRegistry;
import app.listener.Consumer;
import app.listener.ResultTask;
import h4.e_2;
import app.screen.AnalyticsEventListener;
import callbacks.ListenerHolder;

import album.ui.FirebaseBreadcrumbLogger;

import android.content.Intent;
import android.util.Log;

import com.prilaren.feedback.FeedbackActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * The owner's type depends on the role: a ListenerStore in accept and a RatingDialog in
 * onConfirm. A mismatched owner fails with ClassCastException.
 */
public final class AnalyticsCallback implements BaseDialog.DialogListener, Consumer.Callback2 {
    public final Object owner;

    public AnalyticsCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ResultTask task) {
        ListenerStore owner = (ListenerStore) this.owner;
        e_2.a.b("AnalyticsConnector now available.");
        AnalyticsHook connector = (AnalyticsHook) task.get();
        // The bootstrapper wraps the same connector and is handed to the event listener built
        // after a successful registration.
        AppBootstrapper bootstrapper = new AppBootstrapper(connector);
        ListenerHolder analyticsListener =
            new ListenerHolder();
        FocusModeRegistry handler = connector.createHandler("clx", analyticsListener);
        // A null handler means registration under that origin failed; the warning below is logged
        // only when the second origin succeeds after the first failed.
        if (handler == null) {
            // fall back to the "crash" origin
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.");
            }
            handler = connector.createHandler("crash", analyticsListener);
            if (handler != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. "
                    + "For improved performance and compatibility with Crashlytics, please update to the latest "
                    + "version.");
            }
        }
        if (handler != null) {
            e_2.a.b("Registered Firebase Analytics listener.");
            FirebaseBreadcrumbLogger handler2 = new FirebaseBreadcrumbLogger();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            AnalyticsEventListener listener = new AnalyticsEventListener(bootstrapper);
            // The store is locked while its list is walked and both of its fields are replaced, so
            // any code locking the same store sees either the old pair or the new one.
            synchronized (owner) {
                a_2 listener2;

                ArrayList<a_2> list = owner.handlers;
                Iterator<a_2> localIterator = list.iterator();
                while (localIterator.hasNext()) {
                    listener2 = localIterator.next();
                    handler2.a(listener2);
                }
                analyticsListener.breadcrumbLogger = handler2;
                analyticsListener.eventListener = listener;
                owner.breadcrumbLogger = handler2;
                owner.eventListener = listener;
                // Returning here skips the failure log below, which runs only when both origins
                // returned null.
                return;
            }
        }
        e_2.a.d("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // The dialog is dismissed first, then FeedbackActivity is started from the rating dialog's
        // own context rather than from the dialog passed in.
        RatingDialog owner = (RatingDialog) this.owner;
        dialog.dismiss();
        owner.context.startActivity(new Intent(owner.context, FeedbackActivity.class));
    }
}
