/*
 * Handles MediaRecorder info events for a CameraConfig on the activity's UI thread. It prepares a
 * next output file when the size limit nears, switches its file bookkeeping when that file starts,
 * and restarts, ends or stops recording when a size or duration limit is reached. Every event,
 * handled or not, ends by writing its two codes to the last_video_error preference.
 * nextVideoFileInfo links the two steps of a file switch: it is set when a next file is prepared,
 * then read and cleared when that file starts.
 */
package app.camera.engine;

import android.media.MediaRecorder;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.CameraController.SourceType;
import com.prilaren.zendavo.SubtitleWriterTask;

import java.io.File;
import java.io.IOException;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final CameraConfig camera;

    public RecorderInfoListener(CameraConfig cameraConfig) {
        this.camera = cameraConfig;
    }

    @Override
    public final void onInfo(final MediaRecorder mediaRecorder, final int what, final int extra) {
        this.camera.controller.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CameraConfig cameraConfig = RecorderInfoListener.this.camera;
                int i = what;
                int i2 = extra;
                cameraConfig.getClass();
                // On API 26+ with restart enabled, the approaching limit prepares the next file and
                // the started next file switches to it. Otherwise the reached limit either restarts
                // recording or stops it, depending on the same flag.
                boolean z = true;
                if (Build.VERSION.SDK_INT < 26 || i != MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING || !cameraConfig.restartOnMaxFileSize) {
                    if (Build.VERSION.SDK_INT < 26 || i != MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED || !cameraConfig.restartOnMaxFileSize) {
                        // With restart enabled, a reached size limit posts a RecorderAction
                        // instead of stopping; without it, the event falls through to stopVideo
                        // below. The duration branch runs whatever the restart flag is.
                        if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED && cameraConfig.restartOnMaxFileSize) {
                            cameraConfig.controller.activity.runOnUiThread(new RecorderAction(0, cameraConfig));
                        } else if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                            cameraConfig.controller.activity.runOnUiThread(new MultiActionRunnable(0, cameraConfig));
                        } else if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                            cameraConfig.stopVideo(false);
                        }
                    } else if (cameraConfig.nextVideoFileInfo == null) {
                        // A started-file event with no prepared next file only logs, and the
                        // current file info stays as it is.
                        Log.e("Preview", "received MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED but nextVideoFileInfo is null");
                    } else {
                        // The finished file is closed and the elapsed time saved, then the
                        // controller is told about that file's type, uri and path. Only after that
                        // does the prepared next file become current.
                        cameraConfig.videoFileInfo.close();
                        cameraConfig.videoTimeAtRestart = cameraConfig.getVideoTime(false);
                        CameraController cameraController = cameraConfig.controller;
                        CameraConfig.NextFileInfo nextFileInfo = cameraConfig.videoFileInfo;
                        SourceType sourceType = nextFileInfo.type;
                        Uri uri = nextFileInfo.uri;
                        String str = nextFileInfo.path;
                        cameraController.onVideoFileSaved(sourceType, uri);
                        cameraController.onVideoRestarted(sourceType, uri, str);
                        // An active subtitle writer is cancelled and a new one started for the
                        // same source type; if no writer is running, none is started.
                        SubtitleWriterTask subtitleWriterTask = cameraController.subtitleWriterTask;
                        if (subtitleWriterTask != null) {
                            subtitleWriterTask.cancel();
                            cameraController.subtitleWriterTask = null;
                            cameraController.startSubtitleWriter(sourceType);
                        }
                        cameraConfig.videoFileInfo = cameraConfig.nextVideoFileInfo;
                        cameraConfig.nextVideoFileInfo = null;
                    }
                } else if (cameraConfig.mediaRecorder == null || cameraConfig.controller.getMaxFileSize() > 0) {
                    z = false;
                } else {
                    try {
                        cameraConfig.controller.checkFreeStorage();
                    } catch (CameraController.StorageLimitException e) {
                        z = false;
                    }
                    MediaProfile profile = cameraConfig.getVideoProfile();
                    // A 3gp profile never gets a next file, and neither does a failed free-storage
                    // check.
                    if (profile.extension.equals("3gp") || !z) {
                        z = false;
                    } else {
                        CameraConfig.NextFileInfo fileInfo = cameraConfig.createVideoFileInfo(profile.extension);
                        if (fileInfo != null) {
                            try {
                                if (fileInfo.type == SourceType.FILE) {
                                    cameraConfig.mediaRecorder.setNextOutputFile(new File(fileInfo.path));
                                } else {
                                    cameraConfig.mediaRecorder.setNextOutputFile(fileInfo.descriptor.getFileDescriptor());
                                }
                                // Stored only after setNextOutputFile succeeds. On IOException the
                                // new file info is closed and nextVideoFileInfo keeps its old
                                // value.
                                cameraConfig.nextVideoFileInfo = fileInfo;
                            } catch (IOException e) {
                                Log.e("Preview", "failed to setNextOutputFile");
                                e.printStackTrace();
                                fileInfo.close();
                                z = false;
                            }
                        } else {
                            z = false;
                        }
                    }
                }
                CameraController cameraController2 = cameraConfig.controller;
                cameraController2.getClass();
                // For example, what 5 with extra 0 stores "info_5_0". RecorderErrorListener writes
                // to the same key, so it holds whichever event came last.
                String c = "info_" + i + "_" + i2;
                SharedPreferences.Editor edit = cameraController2.preferences.edit();
                edit.putString("last_video_error", c);
                edit.apply();
            }
        });
    }
}
