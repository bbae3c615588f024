/*
 * Lifecycle callbacks that keep ActivityTracker current. Each created activity is recorded by weak
 * reference and dropped on destroy. A start/stop count detects entry to the foreground, and each
 * resume is recorded and broadcast. Any non-splash activity created before
 * SplashActivity.splashShown is set also launches SplashActivity.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prilaren.zendavo.activity.splash.SplashActivity;

import camera.gesture.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        WeakReference<Activity> reference = new WeakReference<>(activity);
        tracker.activities.add(reference);
        final String simpleName = activity.getClass().getSimpleName();
        // The splash activity is recorded but never redirected, so it does not relaunch itself.
        if (activity instanceof SplashActivity) return;
        // SplashActivity is started with no transition animation. The activity being created is
        // not finished here, so it stays tracked until destroyed.
        if (!SplashActivity.splashShown) {
            Log.e("ActivityHelper", "restart app +actName " + simpleName);
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setFlags(268468224);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // getClass only dereferences the activity, throwing NullPointerException when it is null.
        activity.getClass();
        // activeCount is 0 only when every started activity has stopped, so listeners fire on the
        // first start after full background, including first launch. The increment comes after
        // they run.
        if (ActivityTracker.activeCount == 0) {
            for (ResultCallback cb : ActivityTracker.foregroundListeners) {
                cb.onResult(activity);
            }
        }
        ActivityTracker.activeCount = ActivityTracker.activeCount + 1;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        // Replaced on every resume. Nothing here clears it on pause.
        tracker.resumedActivity = new WeakReference<>(activity);
        for (ResultCallback cb : ActivityTracker.resumedListeners) {
            cb.onResult(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Pairs with the increment in onActivityStarted. The count is not clamped, so an unmatched
        // stop makes it negative.
        ActivityTracker.activeCount = ActivityTracker.activeCount - 1;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        List<WeakReference<Activity>> list = tracker.activities;
        // Scans newest to oldest and removes at most one reference, the first pointing at this
        // activity. References whose activity was already collected stay in the list.
        int i = list.size() - 1;
        while (i >= 0) {
            if (list.get(i).get() != activity) {
                i = i - 1;
            } else {
                list.remove(i);
                return;
            }
        }
    }
}
