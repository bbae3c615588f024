/*
 * Serves metadata lookups keyed by media type and file location, and blocks each caller until its
 * result arrives. A cache hit posts a ResultDelivery to a private HandlerThread. A miss or a
 * forced refresh appends a PendingRequest to that key's list and notifies waiters on lock. The
 * result slot and the latch travel inside a StatsReportTask.
 */
package app.media.metadata;

import media.metadata.MediaType;

import app.dialog.ResultDelivery;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.ArrayMap;

import app.callback.UiActionRunnable;

import com.prilaren.vavcomposition.utils.file.FileLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class MediaMetadataManager {

    /**
     * A zero-length array used only as the monitor that guards cache and pending.
     */
    public final int[] lock = new int[0];

    public final HashMap<CacheKey, MediaMetadata> cache = new HashMap<>();
    /**
     * Several callers that miss on the same key share one list, with one PendingRequest each.
     */
    public final ArrayMap<CacheKey, List<PendingRequest>> pending = new ArrayMap<>();
    public final ExecutorService executor;
    public final Handler handler;

    public MediaMetadataManager() {
        executor = Executors.newSingleThreadExecutor(new MmdThreadFactory());
        executor.execute(new UiActionRunnable(this, 9));

        HandlerThread handlerThread = new HandlerThread("HT_MmdManager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public final MediaMetadata getMetadata(MediaType mediaType, FileLocation fileLocation,
                                           boolean forceRefresh) {
        long start = System.currentTimeMillis();

        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final MediaMetadata[] result = new MediaMetadata[]{null};
        StatsReportTask statsReportTask = new StatsReportTask(result, countDownLatch);
        if (handler == null) {
            throw new RuntimeException("???");
        }
        MediaMetadata metadata;
        CacheKey cacheKey = new CacheKey();
        cacheKey.mediaType = mediaType;
        cacheKey.fileLocation = fileLocation;
        synchronized (lock) {
            // forceRefresh skips the cache even when an entry already exists.
            if (forceRefresh || (metadata = cache.get(cacheKey)) == null) {
                List<PendingRequest> requests = pending.get(cacheKey);
                if (requests == null) {
                    requests = new ArrayList<>();
                    pending.put(cacheKey, requests);
                }
                PendingRequest request = new PendingRequest();
                request.handler = handler;
                request.resultHolder = statsReportTask;
                requests.add(request);
                // Wakes any thread waiting on lock's monitor once a request has been queued.
                lock.notifyAll();
            } else {
                handler.post(new ResultDelivery(2, statsReportTask, metadata));
            }
        }

        try {
            // Long.MAX_VALUE milliseconds is effectively no timeout. Do not call this from the
            // HandlerThread, because a delivery posted there could not run while this call waits.
            if (!countDownLatch.await(Long.MAX_VALUE, TimeUnit.MILLISECONDS)) {
                return null;
            } else {
                return result[0];
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Neither field may change after the key is stored, because both feed the hash.
     */
    public static final class CacheKey {
        public MediaType mediaType;
        public FileLocation fileLocation;

        @Override
        public final boolean equals(Object o) {
            return this == o || o != null && this.getClass() == o.getClass()
                    && this.mediaType == ((CacheKey) o).mediaType
                    && Objects.equals(this.fileLocation, ((CacheKey) o).fileLocation);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(mediaType, fileLocation);
        }
    }

    public static final class PendingRequest {
        public Handler handler;
        public StatsReportTask resultHolder;
    }

    public static final class SingletonHolder {
        /**
         * Created on first access to this holder class, which starts the executor and the handler
         * thread.
         */
        public static final MediaMetadataManager INSTANCE = new MediaMetadataManager();
    }
}
