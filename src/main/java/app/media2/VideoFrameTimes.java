/*
 * Builds, for one video, a list of sync-sample times found by probing every half second, ending
 * with the track duration. A single shared instance is created when the class loads, and its
 * constructor also starts a single-thread executor running a DispatchTask on it. loadSampleTimes
 * opens the media from an asset, a content URI or a file path, probes the first video track and
 * returns null on any failure.
 */
package app.media2;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.billing2.DispatchTask;
import app.media.metadata.MediaMetadata;
import uri.UriCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public final class VideoFrameTimes {
    public static final VideoFrameTimes instance;

    static {
        instance = new VideoFrameTimes();
    }

    public final Object lock;
    /**
     * Checked by loadSampleTimes before extraction; a hit returns the cached list as is.
     */
    public final HashMap<MediaMetadata, ArrayList<Long>> durationCache;
    public final LinkedBlockingQueue workQueue;
    public final List<MediaMetadata> trackedItems;
    public final List<MediaMetadata> pendingItems;
    public volatile boolean ready;

    public VideoFrameTimes() {
        lock = new Object();
        durationCache = new HashMap<>();
        workQueue = new LinkedBlockingQueue();
        // Each single call on these lists is synchronized on the list; iterating still requires
        // holding the list's lock.
        trackedItems = Collections.synchronizedList(new ArrayList<>());
        pendingItems = Collections.synchronizedList(new ArrayList<>());
        ready = false;
        Executors.newSingleThreadExecutor(new app.export.NamedThreadFactory()).execute(new DispatchTask(this, 9));
    }

    public final ArrayList<Long> loadSampleTimes(MediaMetadata media) {
        if (TextUtils.isEmpty(media.filePath)) {
            return null;
        }
        if (durationCache.keySet().contains(media)) {
            return durationCache.get(media);
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            // fileFrom 1 routes to the asset opener; if that returns null, the resulting exception
            // is caught below and the method returns null.
            if (media.fileFrom == 1) {
                AssetFileDescriptor fileDescriptor = AssetFdOpener.instance.openAssetFd(media.filePath);
                try {
                    extractor.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                } finally {
                    fileDescriptor.close();
                }
            } else if (UriCheck.isUri(media.filePath)) {
                Uri uri = Uri.parse(media.filePath);
                ParcelFileDescriptor descriptor = com.prilaren.zendavo.App.appContext.getContentResolver().openFileDescriptor(uri, "r");
                if (descriptor == null) {
                    return null;
                }
                try {
                    extractor.setDataSource(descriptor.getFileDescriptor());
                } finally {
                    descriptor.close();
                }
            } else {
                extractor.setDataSource(media.filePath);
            }
            // The first track whose MIME type starts with "video" is chosen; a track with no mime
            // key throws and ends in null.
            int trackIndex = -1;
            int i = 0;
            while (true) {
                if (i >= extractor.getTrackCount()) {
                    break;
                } else if (extractor.getTrackFormat(i).getString("mime").startsWith("video")) {
                    trackIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            if (trackIndex >= 0) {
                extractor.selectTrack(trackIndex);
                long durationUs = extractor.getTrackFormat(trackIndex).getLong("durationUs");
                ArrayList<Long> arrayList = new ArrayList<>();
                long timeUs = 0;
                // Example: for a duration of 1,800,000 us with sync samples at 0 and 1,000,000,
                // probes at 0, 0.5 s, 1 s and 1.5 s give 0, 1,000,000, a duplicate and -1, so the
                // list is [0, 1000000, -1].
                while (timeUs < durationUs) {
                    // Each probe lands on the next sync sample. Past the last sync sample,
                    // getSampleTime is -1.
                    extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
                    long sampleTime = extractor.getSampleTime();
                    if (!arrayList.contains(sampleTime)) {
                        arrayList.add(sampleTime);
                    }
                    timeUs += 500000;
                }
                // A trailing -1 is replaced by the duration, otherwise the duration is appended,
                // so the example ends as [0, 1000000, 1800000]. A duration of 0 or less leaves the
                // list empty, the get throws and the method returns null.
                if (arrayList.get(arrayList.size() - 1).longValue() < 0) {
                    arrayList.set(arrayList.size() - 1, Long.valueOf(durationUs));
                } else {
                    arrayList.add(Long.valueOf(durationUs));
                }
                return arrayList;
            }
            // Reached only when no track is video; like every failure here, it ends in null.
            throw new Exception("No track found for video");
        } catch (Exception exception) {
            return null;
        } finally {
            // The extractor is released on every path, including the early null return when no
            // content descriptor opens.
            extractor.release();
        }
    }

}
