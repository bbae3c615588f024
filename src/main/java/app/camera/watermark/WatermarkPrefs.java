package app.camera.watermark;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import context.EmptyContext;
import context.ExecutionContext;
import context.Interceptor;
import continuation.ContinuationBase;
import coroutine.ContextMerger;
import coroutine.ContinuationUtils;
import coroutine.CopyableCheck;
import coroutine.CopyableFold;
import coroutine.DeferredResult;
import coroutine.DispatcherProvider;
import coroutine.StartMode;
import errors.UnmatchedBranchException;
import functions.TwoArgFunction;
import options.ItemSource;
import platform.PlatformSupport;
import reflect.ValueRef;
import scheduler.SchedulerDispatcher;
import scope.CancellableResume;
import scope.ScopeImpl;
import scope.ThreadContextUtils;
import app.billing.CameraSettings;
import suspension.SuspendMarker;
import trace.StackTraceTrimmer;
import unit.UnitValue;

/**
 * 水印当前样式获取
 */
public final class WatermarkPrefs implements StackTraceTrimmer {

    /**
     * 获取日期格式
     */
    public static String getDateFormat() {
        return CameraSettings.getPreference(
                "SP_KEY_WM_DATE_FORMAT",
                "preference_stamp_dateformat_ddmmyyyy");
    }

    /**
     * 获取时间格式
     */
    public static String getTimeFormat() {
        return CameraSettings.getPreference(
                "SP_KEY_WM_TIME_FORMAT",
                "preference_stamp_timeformat_24hour");
    }

    /**
     * 获取 gps 样式
     */
    public static String getGpsStyle() {
        return CameraSettings.getPreference(
                "SP_KEY_WM_GPS_STYLE",
                "preference_stamp_gpsformat_none");
    }

    /**
     * 获取 gps 样式，并判断是否不显示
     */
    public static boolean isGpsStyleNone() {
        // This also returns true when nothing is stored, since the default is the "none" style.
        return TextUtils.equals(WatermarkPrefs.getGpsStyle(), "preference_stamp_gpsformat_none");
    }

    /**
     * 是否开启水印
     */
    public static boolean isWatermarkOn() {
        // Watermarks are on only when the stored value is exactly the "yes" value; unset means
        // off.
        return TextUtils.equals(CameraSettings.getPreference("SP_KEY_WM_TOTAL", "preference_stamp_no"),
                "preference_stamp_yes");
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] paramArrayOfStackTraceElement) {
        Map<StackTraceElement, Integer> localMap = new HashMap<>();
        StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[paramArrayOfStackTraceElement.length];
        int j = 1;
        int m = 0;
        for (int k = 0; k < paramArrayOfStackTraceElement.length; ++k) {
            StackTraceElement localStackTraceElement1 = paramArrayOfStackTraceElement[k];
            Integer numOfElement = localMap.get(localStackTraceElement1);
            int start = k;
            int n = 0;
            // 判断从上次出现位置到当前位置的片段是否紧接着重复
            if ((numOfElement != null) && (k + k - numOfElement.intValue() <= paramArrayOfStackTraceElement.length)) {
                n = 1;
                for (int i4 = 0; i4 < k - numOfElement.intValue(); ++i4) {
                    if (!paramArrayOfStackTraceElement[(numOfElement.intValue() + i4)].equals(paramArrayOfStackTraceElement[(k + i4)])) {
                        n = 0;
                        break;
                    }
                }
            }
            if (n == 1) {
                // 重复片段只保留有限次数，其余跳过
                int i2 = k - numOfElement.intValue();
                if (j < 10) {
                    System.arraycopy(paramArrayOfStackTraceElement, k, arrayOfStackTraceElement, m, i2);
                    m += i2;
                    j++;
                }
                // Jumps to the block's last frame; the loop's ++k then lands on the frame after
                // the block.
                k = --i2 + k;
            } else {
                arrayOfStackTraceElement[(m++)] = paramArrayOfStackTraceElement[k];
                j = 1;
            }
            // Stores the most recent start index, so the next comparison uses the nearest earlier
            // occurrence.
            localMap.put(localStackTraceElement1, start);
        }
        StackTraceElement[] arrayOfStackTraceElement2 = new StackTraceElement[m];
        System.arraycopy(arrayOfStackTraceElement, 0, arrayOfStackTraceElement2, 0, m);
        // The input array itself is returned when nothing was removed.
        if (m < paramArrayOfStackTraceElement.length) {
            arrayOfStackTraceElement = arrayOfStackTraceElement2;
        } else {
            arrayOfStackTraceElement = paramArrayOfStackTraceElement;
        }
        return arrayOfStackTraceElement;
    }

    /**
     * Throwable.addSuppressed throws IllegalArgumentException when asked to suppress the throwable
     * itself; this check never passes that case on.
     */
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            PlatformSupport.instance.addSuppressed(throwable, exception);
        }
    }

    /**
     * 在给定作用域中按默认启动模式启动协程，并返回其结果对象
     */
    public static DeferredResult invokeCoroutine(final ScopeImpl coroutine, TwoArgFunction fn) {
        EmptyContext coroutineContext = EmptyContext.INSTANCE;
        StartMode startMode = StartMode.DEFAULT;
        Boolean hasDebug = Boolean.FALSE;
        CopyableCheck debug = CopyableCheck.INSTANCE;
        ExecutionContext parent = coroutine.context;
        boolean parentCopyable = (Boolean) parent.fold(hasDebug, debug);
        // hasDebug is FALSE, so childCopyable is always false here and only the parent context
        // decides which branch runs.
        boolean childCopyable = hasDebug;
        ExecutionContext combined;
        if (!parentCopyable && !childCopyable) {
            combined = parent.plus(coroutineContext);
        } else {
            ValueRef ctx = new ValueRef<>();
            ctx.value = coroutineContext;
            ExecutionContext folded = parent.fold(
                    coroutineContext,
                    new ContextMerger(ctx));

            if (childCopyable) {
                ctx.value = ((ExecutionContext) ctx.value).fold(
                        coroutineContext,
                        CopyableFold.INSTANCE);
            }

            combined = folded.plus((ExecutionContext) ctx.value);
        }
        SchedulerDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
        ExecutionContext newContext = combined != dispatcher && combined.get(Interceptor.Key.INSTANCE) == null ? combined.plus(dispatcher) : combined;

        DeferredResult deferred = new DeferredResult<>(newContext, true);
        int status = startMode.ordinal();
        UnitValue cont = UnitValue.INSTANCE;
        // Ordinal 0 goes through a cancellable start, which records and rethrows failures. Ordinal
        // 1 returns without starting the body. Ordinal 2 resumes through the interceptor. Ordinal
        // 3 runs the body on the current thread. Other ordinals throw.
        if (status != 0) {
            if (status != 1) {
                if (status != 2) {
                    if (status != 3) {
                        throw new UnmatchedBranchException();
                    }
                    Object result;
                    try {
                        ExecutionContext context2 = deferred.context;
                        Object oldValue = ThreadContextUtils.update(context2, null);
                        try {
                            result = fn.invoke(deferred, deferred);
                        } finally {
                            // The thread context is restored in finally, so it comes back even
                            // when fn throws.
                            ThreadContextUtils.restore(context2, oldValue);
                        }
                    } catch (Throwable ex) {
                        // A failure in the direct run is stored in the result instead of thrown.
                        deferred.resumeWith(ItemSource.createFailure(ex));
                        return deferred;
                    }
                    // A body that finished without suspending completes the result immediately.
                    if (result != SuspendMarker.COROUTINE_SUSPENDED) {
                        deferred.resumeWith(result);
                        return deferred;
                    }
                } else {
                    ContinuationUtils.intercepted(((ContinuationBase) fn).create(deferred)).resumeWith(cont);
                }
            }
            return deferred;
        }
        try {
            CancellableResume.resume(ContinuationUtils.intercepted(((ContinuationBase) fn).create(deferred)));
            return deferred;
        } catch (Throwable ex) {
            deferred.resumeWith(ItemSource.createFailure(ex));
            // In this path a failure is both recorded on the result and rethrown.
            throw ex;
        }
    }

}
