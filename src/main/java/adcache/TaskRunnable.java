/*
 * Runs one of two jobs, chosen by taskType, on three untyped arguments. Type 0 handles a failed ad
 * load: it drops the request for the ad id from both cache maps and clears the entry's callbacks.
 * Any other type sets up a video decoder's output. It creates a SurfaceTexture on the renderer's
 * blitter texture, wraps it in a Surface and releases the latch. A failure is logged and stored
 * for the caller instead.
 */
package adcache;

import adentry.AdEntry;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

import app.export.VideoDecoder;
import app.export.VideoRenderer;

public final class TaskRunnable implements Runnable {
    public final int taskType;

    /**
     * What these hold depends on taskType. For 0, first is the AdLoadListener and second the ad id
     * String. For any other value, first is the VideoRenderer, second a CountDownLatch, and third
     * an Exception array with at least one slot.
     */
    public final Object first, second, third;

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                AdLoadListener loadListener = (AdLoadListener) first;
                String adId = (String) second;
                AdEntry adEntry = (AdEntry) loadListener.adCache.adRequests.get(adId);
                if (adEntry == null)
                    adEntry = new AdEntry();
                AdCache.ShowCallback<?> callback = adEntry.showCallback;
                // A failure is only logged when a show callback was waiting; the cleanup below
                // runs either way.
                if (callback != null) {
                    Log.e("", "onAdFailed: ");
                }
                loadListener.adCache.adRequests.remove(adId);
                loadListener.adCache.loaderMap.remove(adId);
                adEntry.loadCallback = null;
                adEntry.showCallback = null;
                break;
            }
            default: {
                VideoRenderer renderer = (VideoRenderer) first;
                CountDownLatch latch = (CountDownLatch) second;
                Exception[] errors = (Exception[]) third;
                try
                {
                    VideoDecoder decoder = renderer.decoder;
                    int textureId = renderer.blitter.texId[0];
                    (decoder.surfaceTexture = new SurfaceTexture(textureId)).setOnFrameAvailableListener(decoder.frameListener);
                    decoder.surface = new Surface(decoder.surfaceTexture);
                    // The latch is counted down only on success; on an exception the error goes
                    // into errors[0] and this path does not release a thread waiting on the latch.
                    latch.countDown();
                }
                catch (Exception e)
                {
                    Log.e("VideoRenderer", "init: ", e);
                    errors[0] = e;
                }
                break;
            }
        }
    }

    public TaskRunnable(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
