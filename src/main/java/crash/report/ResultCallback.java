/*
 * Receives a query result; CrashLogStore passes an ArrayList of CrashLog.
 */
package crash.report;

import java.io.Serializable;

public interface ResultCallback<T> {
    void onResult(Serializable t);
}
