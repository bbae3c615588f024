/*
 * Runs one of several background jobs chosen by taskType, each reading its own kind of object from
 * payload. Type 0 deletes a stored app set ID once it has gone unused too long, type 1 drains a
 * reference queue, and type 2 clears a pending work entry. Every other type ends the current work
 * of an owner and starts its next one. The payload must match the type, since each case casts it
 * without a check.
 */
package appset;

import android.content.Context;
import android.util.Log;

import background.ScheduledWork;
import background.WorkHandle;
import background.WorkOwner;

import resources.ReferenceTracker;

public final class BackgroundTask implements Runnable {
    public final Object payload;
    public final int taskType;

    @Override
    public final void run() {
        long expiryTime;
        switch (this.taskType) {
            case 0:
                AppSetIdCache appSetIdCache = (AppSetIdCache) this.payload;
                // A missing time reads as -1, which leaves expiryTime at -1 and keeps the stored
                // ID.
                long lastUsedTime = AppSetIdCache.getPrefs(appSetIdCache.context).getLong("app_set_id_last_used_time", -1L);
                // The stored ID expires 390 days after it was last used
                if (lastUsedTime != -1) {
                    // For example, a last use at 1,000,000 ms expires at 33,697,000,000 ms, and
                    // the ID is removed only once the current time passes that.
                    expiryTime = lastUsedTime + 33696000000L;
                } else {
                    expiryTime = -1;
                }
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    Context context = appSetIdCache.context;
                    if (!AppSetIdCache.getPrefs(context).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", String.valueOf(context.getPackageName()).length() != 0 ? "Failed to clear app set ID generated for App ".concat(String.valueOf(context.getPackageName())) : new String("Failed to clear app set ID generated for App "));
                    }
                    // The second removal is tried even when the first fails, and each failure is
                    // logged on its own. Both use commit, so they finish before run returns.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", String.valueOf(context.getPackageName()).length() != 0 ? "Failed to clear app set ID last used time for App ".concat(String.valueOf(context.getPackageName())) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ReferenceTracker referenceTracker = (ReferenceTracker) this.payload;
                // This loop runs until the thread is interrupted. It blocks on the queue and passes
                // each reference to cleanup.
                while (true) {
                    try {
                        referenceTracker.cleanup((ReferenceTracker.TrackedReference) referenceTracker.referenceQueue.remove());
                    } catch (InterruptedException e) {
                        // Restoring the interrupt flag lets the code that owns the thread see why
                        // the loop stopped.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2:
                ((ScheduledWork) this.payload).pending = null;
                return;
            default:
                WorkOwner workOwner = ((WorkHandle) this.payload).owner;
                workOwner.current = null;
                workOwner.startNext();
                return;
        }
    }

    public BackgroundTask(int i, Object obj) {
        this.taskType = i;
        this.payload = obj;
    }
}
