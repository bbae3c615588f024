/*
 * Wraps a Runnable so it runs only when the Integer result equals -2; every other value is
 * ignored.
 */
package app.callback;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.MainActivity;

public final class RunOnSuccessCallback implements ResultCallback {
    public final Runnable callback;

    public RunOnSuccessCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Object p1) {
        Runnable runnable = this.callback;
        Integer result = (Integer)p1;
        int count = MainActivity.instanceCount;
        // p1 is unboxed here, so a null result throws before the comparison.
        if(result.intValue() == -2) {
            runnable.run();
        }
    }
}
