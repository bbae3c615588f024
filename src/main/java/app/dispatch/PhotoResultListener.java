/*
 * Callback interface with two schedule overloads, one of which also takes a boolean flag.
 */
package app.dispatch;

import model.UploadTarget;

public interface PhotoResultListener {
    void schedule(UploadTarget photo, int n);
    void schedule(UploadTarget photo, int n, boolean ok);
}
