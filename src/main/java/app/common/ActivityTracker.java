/*
 * Tracks the application's activities through lifecycle callbacks that register installs on the
 * Application: a weak-reference list of created activities, the latest resumed activity and a
 * count of started activities. onStartCallbacks run when an activity starts while that count is
 * zero, and onResumeCallbacks run on every resume. Any activity other than SplashActivity that is
 * created while SplashActivity.splashShown is false launches SplashActivity. None of this state
 * changes until register has been called.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prilaren.zendavo.activity.splash.SplashActivity;
import camera.gesture.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 跟踪管理当前应用所有Activity。
 */
public class ActivityTracker {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Each callback in these lists is invoked in list order with the activity that triggered the
     * event.
     */
    public static List<ResultCallback<Activity>> onStartCallbacks = new ArrayList<>();
    public static List<ResultCallback<Activity>> onResumeCallbacks = new ArrayList<>();
    /**
     * Counts activities between onActivityStarted and onActivityStopped; zero means none is
     * currently started.
     */
    public static int startedCount;
    // 表示所有的activity实例
    public final List<WeakReference<Activity>> activityRefs;
    /**
     * Replaced on every resume and never cleared on pause or destroy, so it can still point at
     * that activity until the activity is collected.
     */
    public WeakReference<Activity> currentActivity;

    /**
     * 初始化
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTracker.INSTANCE.activityRefs.add(new WeakReference<>(activity));
                String activityName = activity.getClass().getSimpleName();
                // 非启动页被创建且 launched 为 false 时，跳转到启动页
                if (!(activity instanceof SplashActivity) && !SplashActivity.splashShown) {
                    Log.e("ActivityManagerTest", "restart app +actName " + activityName);
                    // The created activity is left running; SplashActivity is started on top of
                    // it, and overridePendingTransition(0, 0) suppresses the transition animation.
                    activity.startActivity(new Intent(activity, SplashActivity.class));
                    activity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activity.getClass().getSimpleName();
                // Callbacks run before the increment: with a count of 0 the first start fires them
                // and leaves the count at 1, so a second activity that starts before the first
                // stops sees 1 and fires nothing.
                if (startedCount == 0) {
                    for (ResultCallback<Activity> callback : onStartCallbacks) {
                        callback.onResult(activity);
                    }
                }
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activity.getClass().getSimpleName();
                ActivityTracker.INSTANCE.currentActivity = new WeakReference<>(activity);
                for (ResultCallback<Activity> callback : onResumeCallbacks) {
                    callback.onResult(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(
                    Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activity.getClass().getSimpleName();
                List<WeakReference<Activity>> activityRefs = ActivityTracker.INSTANCE.activityRefs;
                // Removes only the last entry that refers to this activity and then stops; entries
                // whose activity was already collected are not removed here.
                for (int i = activityRefs.size() - 1; i >= 0; i--) {
                    if (activityRefs.get(i).get() == activity) {
                        activityRefs.remove(i);
                        break;
                    }
                }
            }
        });
    }

    public ActivityTracker() {
        // The wrapper synchronizes each single list call; iterating over the list is not covered
        // by it.
        activityRefs = Collections.synchronizedList(new ArrayList<>());
    }
}
