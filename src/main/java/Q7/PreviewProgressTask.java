/*
 * Logs the controller's remaining loopCount and tells one queue item that playback has ended,
 * running on that item's handler.
 */
package Q7;

import android.util.Log;

public final class PreviewProgressTask implements Runnable
{
    public final PreviewController owner;
    public final PreviewController.QueueItem track;

    public PreviewProgressTask(PreviewController controller, PreviewController.QueueItem item)
    {
        owner = controller;
        track = item;
    }

    @Override
    public final void run()
    {
        Log.d("PreviewController", "run: " + owner.loopCount);
        track.onPlayEnd();
    }
}
