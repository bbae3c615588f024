/*
 * Base for Java objects that own a native handle, kept in the public handle field, where zero
 * means none or already released. release destroys the handle once through the subclass's
 * nativeDestroy and then sets it to zero; finalize calls release as a fallback. resolvePath turns
 * a content URI into a path the native code can open, by giving it the file descriptor.
 */
package com.prilaren.vavcomposition.audio;

import app.core.AppContext;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class NativeObject {
    public long handle;

    /**
     * 处理system uri path到native层可以读取的路径
     */
    public final String resolvePath(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("content")) {
            // content://com.android.providers.media.documents/document/audio%3A33053
            try {
                // Uses the global application context; "r" opens the descriptor read-only.
                ParcelFileDescriptor pfd = AppContext.context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                if (pfd != null) {
                    try {
                        path = nativeCompatPath(handle, pfd.getFileDescriptor());
                    } catch (Throwable t0) {
                        try {
                            pfd.close();
                        } catch (Throwable t1) {
                            t0.addSuppressed(t1);
                        }
                        throw t0;
                    }
                }
                if (pfd != null) {
                    // The descriptor is closed as soon as nativeCompatPath returns.
                    pfd.close();
                }
            } catch (IOException e) {
                // A failed open is only logged, and the content string is returned unchanged.
                e.printStackTrace();
            }
        }
        return path;
    }

    public abstract void nativeDestroy(long handle);

    public native String nativeCompatPath(long handle, FileDescriptor fd);

    /**
     * Calling this again is harmless: the handle is zero after destroy, so later calls and
     * finalize do nothing.
     */
    public synchronized void release(){
        if (handle == 0) {
            return;
        }
        nativeDestroy(handle);
        handle = 0;
    }

    @Override
    public final void finalize() throws Throwable {
        if (handle != 0) {
            release();
        }
        super.finalize();
    }
}
