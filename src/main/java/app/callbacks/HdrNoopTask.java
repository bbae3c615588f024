/*
 * A shared runnable whose run does nothing, for callers that need a Runnable but no action.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.HDRPreviewActivity;

import java.util.LinkedHashMap;

public final class HdrNoopTask implements Runnable {
    public static final HdrNoopTask INSTANCE = new HdrNoopTask();

    @Override
    public final void run() {
    }
}
