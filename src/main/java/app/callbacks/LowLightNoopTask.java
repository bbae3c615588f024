/*
 * A single shared runnable that does nothing when run.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.LowLightPreviewActivity;

public final class LowLightNoopTask implements Runnable {
    public static final LowLightNoopTask INSTANCE = new LowLightNoopTask();

    @Override
    public final void run() {
    }
}
