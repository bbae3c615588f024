/*
 * Describes one media source by its frame size, rotation, duration, frame rate and bitrate. The
 * deprecated constructor fills these fields by probing the source with bitmap helpers,
 * MediaExtractor, MediaMetadataRetriever or MediaPlayer, depending on the MediaType ordinal. Probe
 * failures are stored in exception instead of being thrown, and isValid reads that field together
 * with the size. The display getters swap width and height according to rotation, and
 * getAspectRatio builds on them. equals and hashCode look only at the path and its source kind, so
 * instances with different probed values can still compare equal.
 */
package app.media.metadata;

import media.metadata.MediaType;

import androidx.annotation.Nullable;

import app.core.AppContext;

import uri.UriCheck;

import app.bitmap.BitmapUtil;

import java.util.Objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public final class MediaMetadata {
    /**
     * Null after a successful probe, or after the Throwable path. Otherwise it holds the caught
     * exception, and the other fields keep whatever was read before the failure.
     */
    @Nullable
    public Exception exception;

    public MediaType mediaType;
    public String filePath;

    /**
     * In the probing constructor, 1 means an app asset opened through AssetManager and 0 means a
     * file path or content URI. The ordinal 2 branch rejects any other value.
     */
    public int fileFrom;
    public int width;
    public int height;

    public float aspect;
    /**
     * Degrees from the image helper, or from the video track's KEY_ROTATION. It is 0 when no
     * rotation is reported.
     */
    public float rotDegree;

    /**
     * Holds microseconds in ordinals 2 and 3: KEY_DURATION is already in microseconds, and
     * retriever or player milliseconds are multiplied by 1000.
     */
    public long durationS;
    public double frameRate;

    /**
     * Computed as 1e6 / frameRate, truncated. It is Long.MAX_VALUE when the rate is near zero and
     * 0 after a failed probe.
     */
    public long frameIntervalUs;

    public boolean hasVideo;

    /**
     * Ordinal 2 takes bits per second from the track format and falls back to the retriever, or
     * sets -1 when neither gives a value. Other ordinals leave it at 0.
     */
    public long bitrate;

    /**
     * Audio has no frame size, so only the stored exception decides its validity.
     */
    public final boolean isValid() {
        if (mediaType == MediaType.AUDIO) {
            return exception == null;
        }
        // Any zero or negative dimension, such as one left by a failed size read, makes the result
        // invalid.
        return exception == null && width > 0 && height > 0;
    }

    /**
     * Divides display height by display width. For 1920x1080 at rotation 0 this gives 1920/1080 ≈
     * 1.78, and at rotation 90 it gives 1080/1920 = 0.5625. A zero width yields Infinity or NaN
     * rather than an exception.
     */
    public final double getAspectRatio() {
        return (double) getDisplayHeight() * 1.0 / (double) getDisplayWidth();
    }

    public final int getDisplayWidth() {
        int dw;
        // Only rotations of 90 or 270 degrees take the first branch. 0 and 180 take the other.
        // Named the other way round: callers (getAspectRatio, ResultCallback, GLRenderer) take
        // this as the display height.
        if (rotDegree % 180 == 90) {
            dw = this.width;
        } else {
            dw = this.height;
        }
        return dw;
    }

    public final int getDisplayHeight() {
        int dh;
        // The float remainder keeps the sign, so -90 stays -90 and takes the else branch, the same
        // as 0.
        if (rotDegree % 180 == 90) {
            dh = this.height;
        } else {
            dh = this.width;
        }
        return dh;
    }

    /**
     * Compares only fileFrom and filePath, so mediaType and all probed values are ignored. This
     * keeps it consistent with hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        MediaMetadata that;
        return this == o || o != null && this.getClass() == o.getClass()
                && this.fileFrom == (that = (MediaMetadata) o).fileFrom
                && Objects.equals(this.filePath, that.filePath);
    }

    @Override
    public final int hashCode() {
        // fileFrom is boxed into the array, so the hash comes from the same two fields that equals
        // compares.
        return Arrays.hashCode(new Object[]{this.filePath, this.fileFrom});
    }

    @Override
    public final String toString() {
        // beginS is always printed as 0, and hasVideo and bitrate are left out.
        return "MediaMetadata{" +
                "exception=" + exception +
                ", mediaType=" + mediaType +
                ", filePath='" + filePath + '\'' +
                ", fileFrom=" + fileFrom +
                ", w=" + width +
                ", h=" + height +
                ", aspect=" + aspect +
                ", rotDegree=" + rotDegree +
                ", beginS=" + 0 +
                ", durationS=" + durationS +
                ", frameRate=" + frameRate +
                ", frameIntervalUs=" + frameIntervalUs +
                '}';
    }

    public MediaMetadata() {
    }

    /**
     * Copies all thirteen fields one by one. The exception reference is shared with source.
     */
    public MediaMetadata(MediaMetadata source) {
        this.exception = source.exception;
        this.mediaType = source.mediaType;
        this.filePath = source.filePath;
        this.fileFrom = source.fileFrom;
        this.width = source.width;
        this.height = source.height;
        this.aspect = source.aspect;
        this.rotDegree = source.rotDegree;
        this.durationS = source.durationS;
        this.frameRate = source.frameRate;
        this.frameIntervalUs = source.frameIntervalUs;

        this.hasVideo = source.hasVideo;
        this.bitrate = source.bitrate;
    }

    @Deprecated
    public MediaMetadata(MediaType type, String path, String displayName, int fileFrom) {
        // Probe results go into locals first, so each exit path writes the same set of fields at
        // the end.
        long durationS = 0;
        double frameRate = 0;
        int w = 0, h = 0;
        long frameInterval;

        boolean hasVideo = false;
        // These three are assigned before probing starts, so they are set even when the probe
        // fails.
        this.mediaType = type;
        this.filePath = path;
        this.fileFrom = fileFrom;
        float rotateDegree = 0;
        float aspect = 0;
        // values read before a failure are kept in the fields
        try {
            // Branches follow the declaration order of MediaType constants, so reordering that
            // enum changes which probe runs.
            switch (type.ordinal()) {
                case 0: {
                    int[] imageBounds = BitmapUtil.getImageSize(path, fileFrom);
                    w = imageBounds[0];
                    h = imageBounds[1];
                    // This is float division, so a zero height gives Infinity, or NaN when both
                    // sizes are zero, instead of throwing.
                    aspect = w * 1.0f / h;
                    rotateDegree = BitmapUtil.readPictureDegree(path, fileFrom);
                    // The largest int is used as the duration. Read as microseconds, frameRate
                    // becomes 1e6 / 2147483647 ≈ 0.000466. That clears the near-zero check below
                    // and gives a frameIntervalUs of about 2147483647.
                    durationS = Integer.MAX_VALUE;
                    frameRate = 1d / (durationS * 1.0 / 1000_000L);
                    break;
                }
                // Runs the same size and rotation probe as ordinal 0. Duration and frame rate stay
                // 0, so frameIntervalUs becomes Long.MAX_VALUE.
                case 1: {
                    int[] imageBounds = BitmapUtil.getImageSize(path, fileFrom);
                    w = imageBounds[0];
                    h = imageBounds[1];
                    aspect = w * 1.0f / h;
                    rotateDegree = BitmapUtil.readPictureDegree(path, fileFrom);
                    break;
                }
                case 2: {
                    // The RuntimeException is caught by the outer catch and stored in exception,
                    // so the caller does not see it thrown.
                    if (fileFrom != 1 && fileFrom != 0) {
                        throw new RuntimeException("TODO " + fileFrom);
                    }
                    MediaExtractor vExtractor = new MediaExtractor();
                    try {
                        if (fileFrom == 1) {
                            AssetFileDescriptor afd = AppContext.context.getAssets().openFd(path);
                            // An asset descriptor points into the packaged file, so the start
                            // offset and length select only the asset's bytes.
                            vExtractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                        } else {
                            if (UriCheck.isUri(path)) {
                                android.os.ParcelFileDescriptor fd = AppContext.context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                                if (fd != null) {
                                    vExtractor.setDataSource(fd.getFileDescriptor());
                                    fd.close();
                                }
                            } else {
                                vExtractor.setDataSource(path);
                            }
                        }
                        int trackIndex = -1;
                        // Takes the first track whose MIME type starts with "video". Any later
                        // video tracks are ignored.
                        for (int i = 0; i < vExtractor.getTrackCount(); i++) {
                            if (vExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video")) {
                                trackIndex = i;
                                break;
                            }
                        }
                        if (trackIndex < 0) {
                            throw new Exception("No track found for video");
                        }
                        vExtractor.selectTrack(trackIndex);
                        MediaFormat format = vExtractor.getTrackFormat(trackIndex);
                        w = format.getInteger(MediaFormat.KEY_WIDTH);
                        h = format.getInteger(MediaFormat.KEY_HEIGHT);
                        aspect = w * 1.0f / h;
                        float r;
                        // KEY_ROTATION is read only on API 23 and later, so older devices report
                        // 0.
                        if (format.containsKey(MediaFormat.KEY_ROTATION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            r = format.getInteger(MediaFormat.KEY_ROTATION);
                        } else {
                            r = 0;
                        }
                        rotateDegree = r;
                        durationS = format.getLong(MediaFormat.KEY_DURATION);
                        // This writes the field directly, so a bitrate found here survives a later
                        // failure in this constructor.
                        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            this.bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                        }
                        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                        } else {
                            // A missing frame rate defaults to 30, which gives frameIntervalUs =
                            // (long)(1e6 / 30) = 33333.
                            frameRate = 30.0d;
                        }
                    } finally {
                        // The extractor is released even when reading the track throws. The
                        // retriever below then opens the source a second time.
                        vExtractor.release();
                    }

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        if (fileFrom == 1) {
                            AssetFileDescriptor afd = AppContext.context.getAssets().openFd(path);
                            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                        } else {
                            if (UriCheck.isUri(path)) {
                                android.os.ParcelFileDescriptor fd = AppContext.context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                                if (fd != null) {
                                    retriever.setDataSource(fd.getFileDescriptor());
                                    fd.close();
                                }
                            } else {
                                retriever.setDataSource(path);
                            }
                        }
                        // hasVideo holds whether there is audio: ExportConfig takes it as hasAudio.
                        String s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                        hasVideo = "yes".equalsIgnoreCase(s);
                        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                        // The retriever's value is used only when the track format gave none. For
                        // example, a format without KEY_BIT_RATE and a retriever string of
                        // "2000000" give 2000000. A non-numeric string makes parseLong throw, and
                        // that is stored as the failure.
                        if (!TextUtils.isEmpty(bitrate) && this.bitrate <= 0) {
                            this.bitrate = Long.parseLong(bitrate);
                        } else if (this.bitrate <= 0) {
                            this.bitrate = -1;
                        }
                    } finally {
                        retriever.release();
                    }
                    break;
                }
                case 3: {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // fileFrom is not checked here: content URIs go through the resolver, and
                        // every other path is handed straight to the retriever.
                        if (UriCheck.isUri(path)) {
                            AssetFileDescriptor afd = AppContext.context.getContentResolver().openAssetFileDescriptor(Uri.parse(path), "r");
                            if (afd != null) {
                                retriever.setDataSource(afd.getFileDescriptor());
                                afd.close();
                            }
                        } else {
                            retriever.setDataSource(path);
                        }
                        hasVideo = "yes".equalsIgnoreCase(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
                        try {
                            // Milliseconds times 1000 gives microseconds. A null or non-numeric
                            // string makes parseLong throw, which switches to the player below.
                            durationS = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                        } catch (Exception parseError) {
                            // fall back to MediaPlayer when the retriever gives no usable duration
                            Log.e("MediaMetadata", "MediaMetadata: ", parseError);
                            MediaPlayer player = new MediaPlayer();
                            try {
                                if (UriCheck.isUri(path)) {
                                    ParcelFileDescriptor fd = AppContext.context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                                    if (fd != null) {
                                        player.setDataSource(fd.getFileDescriptor());
                                        fd.close();
                                    }
                                } else {
                                    player.setDataSource(path);
                                }
                                // prepare is synchronous and blocks this thread. Any failure from
                                // it or from setDataSource reaches the outer catch.
                                player.prepare();
                                durationS = 1000L * player.getDuration();
                            } finally {
                                player.release();
                            }
                        }
                    } finally {
                        retriever.release();
                    }
                    break;
                }
                default:
                    // This checked exception is caught by the outer catch, so an unhandled type
                    // ends up in exception instead of reaching the caller.
                    throw new UnsupportedMediaTypeException(type.name());
            }

            // A rate within 1e-7 of zero, as ordinals 1 and 3 leave it, maps to Long.MAX_VALUE
            // instead of dividing by zero.
            if (Math.abs(frameRate - 0) < 0.0000001D) {
                frameInterval = Long.MAX_VALUE;
            } else {
                frameInterval = (long) (1.0d / frameRate * 1000_000);
            }
            this.exception = null;
            this.width = w;
            this.height = h;
            this.aspect = aspect;
            this.rotDegree = rotateDegree;
            this.durationS = durationS;
            this.frameRate = frameRate;
            this.frameIntervalUs = frameInterval;
            this.hasVideo = hasVideo;
        } catch (Exception e) {
            // Logs and keeps the failure. frameIntervalUs is set to 0 because the throw happened
            // before the interval was computed.
            Log.d("MediaMetadata", "MediaMetadata: ", e);
            this.exception = e;
            this.width = w;
            this.height = h;
            this.aspect = aspect;
            this.rotDegree = rotateDegree;
            this.durationS = durationS;
            this.frameRate = frameRate;
            this.frameIntervalUs = 0;
            this.hasVideo = hasVideo;
        } catch (Throwable t) {
            // Errors are rethrown after the partial values are written, and exception is left
            // null.
            this.exception = null;
            this.width = w;
            this.height = h;
            this.aspect = aspect;
            this.rotDegree = rotateDegree;
            this.durationS = durationS;
            this.frameRate = frameRate;
            this.frameIntervalUs = 0;
            this.hasVideo = hasVideo;
            throw t;
        }
    }

    /**
     * Thrown for MediaType ordinals with no probe branch. The message carries the constant's name.
     */
    public static final class UnsupportedMediaTypeException extends Exception {
        public UnsupportedMediaTypeException(String message) {
            super(message);
        }
    }
}
