/*
 * Handles recorder info events on the UI thread, rolling segmented recordings over to new output
 * files and ending the recording when a size or duration limit is hit. A size-approaching event
 * asks the controller for more storage and queues the next file on the recorder. The later
 * next-file-started event closes the old segment, re-registers storage and promotes the queued
 * file. If a started event arrives with nothing queued, it is only logged. Every event, whether
 * handled or not, is finally logged into preferences.
 */
package app.camera.recording;

import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import app.camera.core.CameraController;

import java.io.File;
import java.io.IOException;

/**
 * Receives info events from the MediaRecorder.
 * Handles segmented recording on API >= 26: when the maximum file size is
 * approaching, sets the next output file/file descriptor, and switches to it
 * once the recorder reports that the next file has started. When the maximum
 * file size is reached during segmented recording, posts a DeferredUpdateRunnable;
 * otherwise stops the session when the duration or size limit is reached.
 */
public class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final RecordingSession session;

    public RecorderInfoListener(RecordingSession session) {
        this.session = session;
    }

    @Override
    public void onInfo(final MediaRecorder mediaRecorder, final int what, final int extra) {
        this.session.controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Segmented recording: max file size approaching, prepare the next file
                if (Build.VERSION.SDK_INT >= 26 && what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING && RecorderInfoListener.this.session.segmentedRecording) {
                    // Storage is extended only when the recorder exists and the controller reports
                    // no bytes left. While bytes remain, the approaching event changes nothing.
                    if (RecorderInfoListener.this.session.recorder != null && RecorderInfoListener.this.session.controller.getAvailableBytes() <= 0) {
                        boolean fileAdded = false;
                        // A ConfigurationException from prepareNextStorage leaves fileAdded false,
                        // so no next file is queued.
                        try {
                            RecorderInfoListener.this.session.controller.prepareNextStorage();
                            fileAdded = true;
                        } catch (CameraController.ConfigurationException e) {
                            // fileAdded stays false
                        }
                        OutputFormat format = RecorderInfoListener.this.session.getOutputFormat();
                        // 3gp output never gets a next file, so segmentation stops at the current
                        // file for that format.
                        if (!format.extension.equals("3gp") && fileAdded) {
                            RecordingSession.OutputFileInfo newFile = RecorderInfoListener.this.session.findOutputFile(format.extension);
                            if (newFile != null) {
                                try {
                                    // FILE storage is handed to the recorder by path; any other
                                    // storage type goes through its open descriptor.
                                    if (newFile.storageType == CameraController.StorageType.FILE) {
                                        RecorderInfoListener.this.session.recorder.setNextOutputFile(new File(newFile.path));
                                    } else {
                                        RecorderInfoListener.this.session.recorder.setNextOutputFile(newFile.descriptor.getFileDescriptor());
                                    }
                                    // nextFile is set only after setNextOutputFile succeeds. On
                                    // IOException the new file is closed and nextFile is left
                                    // unchanged.
                                    RecorderInfoListener.this.session.nextFile = newFile;
                                } catch (IOException e2) {
                                    Log.e("Preview", "failed to setNextOutputFile");
                                    e2.printStackTrace();
                                    newFile.close();
                                }
                            }
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= 26 && what == MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED && RecorderInfoListener.this.session.segmentedRecording) {
                    // A started event with nothing queued leaves currentFile untouched.
                    if (RecorderInfoListener.this.session.nextFile == null) {
                        Log.e("Preview", "received MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED but nextVideoFileInfo is null");
                    } else {
                        RecorderInfoListener.this.session.currentFile.close();
                        RecorderInfoListener.this.session.outputFile = RecorderInfoListener.this.session.createNextFile(false);
                        // currentFile still refers to the finished segment here, so the release
                        // and register calls below act on that segment's storage before
                        // currentFile is replaced.
                        CameraController cameraController = RecorderInfoListener.this.session.controller;
                        cameraController.releaseStorage(RecorderInfoListener.this.session.currentFile.storageType, RecorderInfoListener.this.session.currentFile.uri);
                        cameraController.registerStorage(RecorderInfoListener.this.session.currentFile.storageType, RecorderInfoListener.this.session.currentFile.uri, RecorderInfoListener.this.session.currentFile.path);

                        // Cancel old timer if exists
                        if (cameraController.fileTimer != null) {
                            cameraController.fileTimer.cancel();
                            cameraController.fileTimer = null;
                            // The storage timer for the finished segment's storage type is
                            // cancelled only when a fileTimer was running.
                            cameraController.cancelStorageTimer(RecorderInfoListener.this.session.currentFile.storageType);
                        }

                        RecorderInfoListener.this.session.currentFile = RecorderInfoListener.this.session.nextFile;
                        // Clearing nextFile means that a further started event needs a fresh
                        // approaching event to queue a file first.
                        RecorderInfoListener.this.session.nextFile = null;
                    }
                } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED && RecorderInfoListener.this.session.segmentedRecording) {
                    // With segmentation on, reaching the size limit does not stop recording here;
                    // the follow-up work is handed to a DeferredUpdateRunnable posted to the UI
                    // queue.
                    RecorderInfoListener.this.session.controller.activity.runOnUiThread(new DeferredUpdateRunnable(RecorderInfoListener.this.session));
                } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // Duration limit reached: stop session on UI thread
                    RecorderInfoListener.this.session.controller.activity.runOnUiThread(new SessionStopTask(RecorderInfoListener.this.session));
                } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    // Without segmentation, the size limit stops recording at once. The duration
                    // limit instead goes through SessionStopTask, which skips the stop when the
                    // camera is already gone.
                    RecorderInfoListener.this.session.stopRecording(false);
                }

                // Store the last video info event
                CameraController cameraController2 = RecorderInfoListener.this.session.controller;
                // Uses the same last_video_error key as errors; for example, what 5 and extra 7
                // give info_5_7.
                StringBuilder logtext = new StringBuilder();
                logtext.append("info_");
                logtext.append(what);
                logtext.append("_");
                logtext.append(extra);
                String error = logtext.toString();
                SharedPreferences.Editor editor = cameraController2.preferences.edit();
                editor.putString("last_video_error", error);
                editor.apply();
            }
        });
    }
}
