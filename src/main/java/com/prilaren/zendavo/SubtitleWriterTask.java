/*
 * Writes a SubRip subtitle track next to a video recording, one cue per timer tick. Each run
 * builds text from the date and time formats and, when enabled, a degrees-minutes-seconds
 * location. It then appends a numbered cue aligned to the wall-clock second. The output file, SAF
 * document or MediaStore row is opened on the first cue and kept in writer, descriptor and uri;
 * cancel closes them. Run and cancel touch that state only under the task's own monitor, so
 * closing cannot interleave with a write.
 */
package com.prilaren.zendavo;

import app.task.LocationSupplier;
import timeformat.DateFormats;

import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

public final class SubtitleWriterTask extends TimerTask {
    public final CameraController camera;

    public final String titleFormat;

    public final String subtitleFormat;

    public final boolean useLocation;

    public final boolean showTime;

    public final String gpsFormat;

    public FileWriter writer;
    /**
     * Set for SAF and MediaStore output and kept so cancel can close it after the writer.
     */
    public ParcelFileDescriptor descriptor;
    public Uri uri;
    public final CameraController.SourceType sourceType;
    /**
     * SRT cue numbers start at 1 and advance only after a cue is written without an IOException.
     */
    public int sequence = 1;
    /**
     * End of the previous cue's one-second window in video milliseconds, used to keep cues from
     * overlapping.
     */
    public long lastEndMs = 0L;

    public SubtitleWriterTask(
            CameraController camera,
            String title,
            String subtitle,
            boolean useLocation,
            boolean showTime,
            String gpsFormat,
            String timeFormat,
            CameraController.SourceType sourceType
    ) {
        super();
        this.camera = camera;
        this.titleFormat = title;
        this.subtitleFormat = subtitle;
        this.useLocation = useLocation;
        this.showTime = showTime;
        this.gpsFormat = gpsFormat;
        this.sourceType = sourceType;
    }

    /**
     * Cuts at the first dot: "clip.v2.mp4" gives "clip.srt", a name without a dot just gains the
     * suffix, and ".mp4" gives ".srt".
     */
    public static String toSrtName(String fileName) {
        int i = fileName.indexOf('.');
        String subtitleName = i != -1 ? fileName.substring(0, i) : fileName;
        return subtitleName + ".srt";
    }

    @Override
    public final boolean cancel() {
        // Uses the same monitor as the write in run, so the writer is never closed partway through
        // a cue.
        synchronized (SubtitleWriterTask.this) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    //noinspection CallToPrintStackTrace
                    e.printStackTrace();
                }
                writer = null;
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    //noinspection CallToPrintStackTrace
                    e.printStackTrace();
                }
                descriptor = null;
            }
            // Only MediaStore rows on Android Q or later were marked pending in run, so only those
            // are cleared, which makes the file visible to other apps.
            if (sourceType == CameraController.SourceType.MEDIASTORE && uri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    camera.mainActivity.getContentResolver().update(uri, values, null, null);
                }
            }
        }
        return super.cancel();
    }

    @Override
    public final void run() {
        // Ticks while not recording write nothing and leave sequence and lastEndMs unchanged.
        long cameraStartMs = camera.mainActivity.preview.getVideoTime(true);

        if (!camera.mainActivity.preview.isVideoRecording()) {
            return;
        }

        Date now = new Date();
        // ms is the wall-clock millisecond within the current second.
        int ms = Calendar.getInstance().get(Calendar.MILLISECOND);
        String title = DateFormats.formatDate(titleFormat, now);
        String subtitle = DateFormats.formatTime(subtitleFormat, now);
        Location location = null;
        if (useLocation) {
            location = camera.locationSupplier.getLocation();
        }
        String gpsText = "";
        boolean needGps = useLocation && location != null;
        // only the DMS format produces a coordinate line
        if (!gpsFormat.equals("preference_stamp_gpsformat_none") && needGps
                && gpsFormat.equals("preference_stamp_gpsformat_dms")) {
            gpsText = LocationSupplier.toDms(location.getLatitude()) + ", " + LocationSupplier.toDms(location.getLongitude());
        }

        if (title.length() <= 0) {
            title = "";
        }
        // Title and subtitle are joined by one space only when both are present: "A" and "B" give
        // "A B", and an empty title leaves "B".
        if (subtitle.length() > 0) {
            if (title.length() > 0) {
                title = title.concat(" ");
            }
            title = title + subtitle;
        }

        StringBuilder out = new StringBuilder();
        if (title.length() > 0) {
            out.append(title).append("\n");
        }
        if (gpsText.length() > 0) {
            out.append(gpsText).append("\n");
        }
        // With no text no cue is written, so sequence and lastEndMs keep their values.
        if (out.length() == 0) return;

        // Subtracting ms aligns the cue to the current clock second: video time 12345 with ms 345
        // gives 12000 to 12999, and lastEndMs becomes 13000. If the next tick computes start
        // 12980, the shown start is raised to 13000 while the end stays 13979.
        long start = cameraStartMs - ms;
        long end = start + 999;
        long shownStart = start;
        if (shownStart < lastEndMs) {
            shownStart = lastEndMs;
        }
        lastEndMs = start + 1000;
        String startTime = formatSrtTime(shownStart);
        String endTime = formatSrtTime(end);

        try {
            synchronized (SubtitleWriterTask.this) {
                // The sink is opened on the first cue with text and reused for later cues.
                if (writer == null) {
                    if (sourceType == CameraController.SourceType.FILE) {
                        String subtitleName = toSrtName(camera.videoFile.getName());
                        // FILE output puts the .srt in the video file's own directory.
                        writer = new FileWriter(new File(camera.videoFile.getAbsoluteFile().getParentFile(), subtitleName));
                    } else if (sourceType == CameraController.SourceType.SAF || sourceType == CameraController.SourceType.MEDIASTORE) {
                        String videoName = camera.storageUtils.getFileName(camera.videoUri);
                        String subtitleName = toSrtName(videoName);
                        if (sourceType == CameraController.SourceType.SAF) {
                            uri = camera.storageUtils.createDocument(subtitleName, "");
                        } else {
                            Uri videoUri;
                            // Q and later insert into the primary external volume; earlier
                            // versions use the external content URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                videoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                            } else {
                                videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            }
                            ContentValues values = new ContentValues();

                            // set file metadata for subtitle.
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, subtitleName);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "video/x-srt");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, camera.storageUtils.getRelativePath());
                                // IS_PENDING 1 hides the row from other apps until cancel resets
                                // it.
                                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                            }
                            // save.
                            try {
                                // Insert failures and a null uri become IOException, caught below.
                                // The cue is then dropped, and with writer still null the next
                                // tick tries to open again.
                                uri = camera.mainActivity.getContentResolver().insert(videoUri, values);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                throw new IOException();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                throw new IOException();
                            }
                            if (uri == null) {
                                throw new IOException();
                            }
                        }
                        descriptor = camera.mainActivity.getContentResolver().openFileDescriptor(uri, "w");
                        writer = new FileWriter(descriptor.getFileDescriptor());
                    }
                }
                // writer stays null for any source type other than FILE, SAF or MEDIASTORE, and
                // such ticks write nothing.
                if (writer != null) {
                    // Cue layout: number, time range, text lines each ending in a newline, then an
                    // empty line separating cues.
                    writer.append(Integer.toString(sequence))
                            .append('\n')
                            .append(startTime)
                            .append(" --> ")
                            .append(endTime)
                            .append('\n')
                            .append(out.toString())
                            .append('\n');
                    // Flushed per cue, so each one reaches the output without waiting for cancel
                    // to close the writer.
                    writer.flush();
                }
            }
            // Skipped on IOException so a failed cue uses no number, although lastEndMs has
            // already advanced.
            sequence++;
        } catch (IOException e) {
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
        }
    }

    /** Milliseconds as an SRT time, e.g. 3723004 gives "01:02:03,004". */
    public static String formatSrtTime(long ms) {
        // Hours are not wrapped: 90061500 gives "25:01:01,500".
        return String.format(java.util.Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
