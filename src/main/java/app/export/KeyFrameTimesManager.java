/*
 * Finds the sync-frame times, in microseconds, of a source's first video track by stepping a
 * MediaExtractor through it every half second, then ends the list with the track duration.
 * getKeyFrameTimes runs on the caller's thread and turns every failure, including open errors,
 * into null. The shared INSTANCE's constructor starts one background thread that runs a
 * RunnableDispatcher given this manager.
 */
package app.export;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.clicks.RunnableDispatcher;
import app.core.AppContext;
import app.media.metadata.MediaMetadata;
import uri.UriCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public final class KeyFrameTimesManager {

    public static final KeyFrameTimesManager INSTANCE = new KeyFrameTimesManager();
    /**
     * Keyed by MediaMetadata, so hits depend on its equals and hashCode. getKeyFrameTimes only
     * reads this map and does not store what it computes.
     */
    public final HashMap<MediaMetadata, ArrayList<Long>> keyFrameCache;
    public final LinkedBlockingQueue queue;
    public final List<MediaMetadata> pendingSources;
    public final List<MediaMetadata> completedSources;
    public final Object lock = new Object();
    public volatile boolean running = false;

    public KeyFrameTimesManager() {
        keyFrameCache = new HashMap<>();
        queue = new LinkedBlockingQueue<>();
        pendingSources = Collections.synchronizedList(new ArrayList<>());
        completedSources = Collections.synchronizedList(new ArrayList<>());
        // The executor's single thread comes from NamedThreadFactory, so it carries that name and
        // a ThreadCrashHandler.
        Executors.newSingleThreadExecutor(new NamedThreadFactory()).execute(new RunnableDispatcher(4, this));
    }

    public ArrayList<Long> getKeyFrameTimes(MediaMetadata source) {
        if (TextUtils.isEmpty(source.filePath)) {
            return null;
        }
        if (keyFrameCache.keySet().contains(source)) {
            return keyFrameCache.get(source);
        }

        MediaExtractor extractor = new MediaExtractor();
        try {
            // fileFrom 1 reads from the app's assets, a URI string goes through the
            // ContentResolver, and anything else is used as a plain file path.
            if (source.fileFrom == 1) {
                AssetFileDescriptor assetFileDescriptor = AssetFiles.instance.openAsset(source.filePath);
                try {
                    extractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                } finally {
                    assetFileDescriptor.close();
                }
            } else if (UriCheck.isUri(source.filePath)) {
                Uri uri = Uri.parse(source.filePath);
                ParcelFileDescriptor parcelFileDescriptor = AppContext.context.getContentResolver().openFileDescriptor(uri, "r");
                // openFileDescriptor can return null; the extractor is still released in finally.
                if (parcelFileDescriptor == null) {
                    return null;
                }
                try {
                    extractor.setDataSource(parcelFileDescriptor.getFileDescriptor());
                } finally {
                    parcelFileDescriptor.close();
                }
            } else {
                extractor.setDataSource(source.filePath);
            }
            int videoTrackIndex = -1;
            // Takes the first track whose MIME type starts with "video". A track without a MIME
            // type throws, which ends in null.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video")) {
                    videoTrackIndex = i;
                    break;
                }
            }
            if (videoTrackIndex < 0) {
                throw new Exception("No track found for video");
            }
            extractor.selectTrack(videoTrackIndex);
            MediaFormat format = extractor.getTrackFormat(videoTrackIndex);
            // A missing duration throws. A duration of 0 or less skips the loop and leaves the
            // list empty, so the get below throws. Both cases return null.
            long duration = format.getLong(MediaFormat.KEY_DURATION);
            ArrayList<Long> keyFrameTimes = new ArrayList<>();
            long currentTime = 0;
            while (currentTime < duration) {
                // SEEK_TO_NEXT_SYNC lands on the first sync sample at or after currentTime. Past
                // the last one, getSampleTime reports -1.
                extractor.seekTo(currentTime, MediaExtractor.SEEK_TO_NEXT_SYNC);
                long keyFrameTime = extractor.getSampleTime();
                // Keeps each time only once, whether it is a key frame reached from several steps
                // or a repeated -1.
                if (!keyFrameTimes.contains(keyFrameTime)) {
                    keyFrameTimes.add(keyFrameTime);
                }
                // 间隔0.5秒
                currentTime += 500000;
            }
            // For duration 1,200,000 with sync frames at 0 and 1,000,000, the steps give [0,
            // 1000000] and the duration is appended. With a sync frame only at 0, the list is [0,
            // -1] and the -1 becomes 1200000.
            long tail = keyFrameTimes.get(keyFrameTimes.size() - 1);
            if (tail < 0) {
                keyFrameTimes.set(keyFrameTimes.size() - 1, duration);
            } else {
                keyFrameTimes.add(duration);
            }
            return keyFrameTimes;
        } catch (Exception e) {
            return null;
        } finally {
            extractor.release();
        }
    }
}
