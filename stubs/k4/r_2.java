// Stands in for Crashlytics' report-with-session-id (named k4.r_2 in the first commit).
package k4;

import java.io.File;

public abstract class r_2 {
    /** The session id. */
    public abstract String c();

    /** The report file. */
    public abstract File b();
}
