/*
 * Shared state written by ActivityLifecycleObserver: listener lists for foreground entry and for
 * resume, a count of started-but-unstopped activities, and weak references to live and resumed
 * activities, so tracking does not keep them from collection.
 */
package app.lifecycle;

import android.app.Activity;

import camera.gesture.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    public static final ArrayList<ResultCallback> foregroundListeners = new ArrayList<>();
    public static final ArrayList<ResultCallback> resumedListeners = new ArrayList<>();
    public static int activeCount = 0;
    public final List<WeakReference<Activity>> activities = Collections.synchronizedList(new ArrayList<>());
    public WeakReference<Activity> resumedActivity;
}
