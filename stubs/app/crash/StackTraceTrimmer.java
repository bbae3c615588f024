// Stand-in for Crashlytics' stack-trace trimming strategy (Firebase Crashlytics is not served here).
package app.crash;

public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
