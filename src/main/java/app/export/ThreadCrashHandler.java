package app.export;

public final class ThreadCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * A thread's own handler is used instead of the default, so the failure does not crash the
     * app.
     */
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // The exception is swallowed; only the manager is touched.
        KeyFrameTimesManager manager = KeyFrameTimesManager.INSTANCE;
    }
}
