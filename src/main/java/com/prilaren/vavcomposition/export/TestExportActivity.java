/*
 * Test screen for picking a video, playing it on a SurfaceView and running an export. Clicks go to
 * listener objects built with this activity and an int code. A picked video comes back through
 * onActivityResult with request code 123; it is resolved to a file path through MediaStore and
 * stored as clip. startPlaying replaces any current MediaPlayer, and onDestroy releases it. The
 * nested listener writes export progress into logView and puts the buttons back in their idle
 * state when an export ends.
 */
package com.prilaren.vavcomposition.export;

import app.task.ClickHandler;
import app.task.ViewClickListener;
import app.task.MenuClickListener;

import app.clicks.ClickActionListener;
import app.clicks.MultiActionClickListener2;
import app.clicks.ClickDispatcher;
import app.clicks.ViewActionListener;

import app.export.DefaultVideoRenderer;
import app.export.GLVideoExporter;

import app.media.metadata.MediaMetadata;
import media.metadata.MediaType;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaren.vavcomposition.R;

import app.callbacks.BaseActivity;

import java.io.IOException;

public class TestExportActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public TextView infoText;

    public Button selectButton, playButton, stopButton;

    public Button startButton;
    public Button pauseButton;
    public Button cancelButton;
    public TextView logView;

    public GLVideoExporter exportTask;
    public DefaultVideoRenderer exporter;
    /**
     * Set only by onActivityResult; it is null until a video is picked.
     */
    public MediaMetadata clip;

    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;

    /**
     * Stops and releases any existing player before creating a new one, so the activity holds at
     * most one player.
     */
    public static void startPlaying(TestExportActivity _this, String path) {
        if (_this.mediaPlayer != null) {
            try {
                // stop throws IllegalStateException on a player that never prepared, for example
                // after an earlier failed setDataSource. The error is logged, and release still
                // runs.
                _this.mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w("TestExportActivity", "startPlaying: player was not prepared", e);
            }
            _this.mediaPlayer.release();
            _this.mediaPlayer = null;
        }
        _this.mediaPlayer = new MediaPlayer();
        try {
            _this.mediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread. On IOException the new,
            // unprepared player stays in mediaPlayer until the next call or onDestroy releases it.
            _this.mediaPlayer.prepare();
            _this.mediaPlayer.setSurface(_this.surfaceView.getHolder().getSurface());
            _this.mediaPlayer.start();
        } catch (IOException e) {
            Log.e("TestExportActivity", "startPlaying: ", e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 must match the request code used when the picker was started.
        if (requestCode == 123) {
            // Stays empty when the pick is cancelled or the lookup fails, and then handling ends
            // below without changing clip.
            String path = "";
            if (resultCode == RESULT_OK) {
                //the selected video's imageUri
                Cursor cursor = null;
                try {
                    // A null intent or a null cursor throws NullPointerException inside this try,
                    // and the catch turns that into an empty path.
                    Uri imageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Video.Media.DATA};
                    //query the Uri using our projection
                    cursor = getContentResolver().query(imageUri,
                            filePathColumn, null, null, null);
                    //move to the first row
                    cursor.moveToFirst();
                    //Get the column index of MediaStore.Video.Media.DATA
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    //gets the path string
                    path = cursor.getString(columnIndex);
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    path = "";
                } finally {
                    // Closes the cursor when an exception skipped the close above; the isClosed
                    // check avoids closing it twice after success.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            clip = new MediaMetadata(MediaType.VIDEO, path, path, 0);
            if (infoText != null) {
                // Replaces any earlier pick, and the info text shows the new clip's string form.
                infoText.setText(clip.toString());
            }
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test_export);

        surfaceView = findViewById(R.id.surface_view);
        findViewById(R.id.import_button).setOnClickListener(new ClickDispatcher(this, 1));
        infoText = findViewById(R.id.info_text);
        // clip is still null at creation, so string concatenation shows the text "null".
        infoText.setText("" + this.clip);
        startButton = findViewById(R.id.start_button);

        startButton.setOnClickListener(new ViewClickListener(1, this));

        pauseButton = findViewById(R.id.pause_button);
        pauseButton.setOnClickListener(new MenuClickListener(this, 1));
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new ViewActionListener(1, this));
        // initial button status
        startButton.setEnabled(true);
        // Pause and cancel start disabled; the nested listener's onFinished returns to this state
        // after an export.
        pauseButton.setEnabled(false);
        cancelButton.setEnabled(false);
        logView = findViewById(R.id.log_info);
        // Lets logView scroll as onFinished appends lines to it.
        logView.setMovementMethod(new ScrollingMovementMethod());
        selectButton = findViewById(R.id.select_button);
        selectButton.setOnClickListener(new ClickHandler(this, 2));

        playButton = findViewById(R.id.play_button);
        playButton.setOnClickListener(new ClickActionListener(this, 2));

        stopButton = findViewById(R.id.stop_button);
        stopButton.setOnClickListener(new MultiActionClickListener2(3, this));

        EditText etStart = findViewById(R.id.et_start);
        EditText etDuration = findViewById(R.id.et_duration);
    }

    @Override
    public void onDestroy() {
        // Nulling the field after release keeps a later startPlaying from calling stop on a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /** Logs export progress and the end cause, then turns the buttons back to their idle state. */
    public static final class ExportProgressListener implements app.media2.ExportListener {
        /**
         * Used to reach the activity's views, which are changed only inside runOnUiThread.
         */
        public final TestExportActivity activity;

        public ExportProgressListener(TestExportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgress(long current, long total) {
            // setText replaces the whole text, so logView shows only the latest progress line
            // until onFinished appends to it.
            activity.runOnUiThread(() -> activity.logView.setText("progress: " + current + "/" + total));
        }

        @Override
        public void onFinished(ExportConfig config, app.media2.EndCause endCause) {
            activity.runOnUiThread(() -> {
                // Enables start and select and disables pause and cancel, matching onCreate's
                // initial state, with select also enabled.
                activity.logView.append("\nfinished: " + endCause);
                activity.startButton.setEnabled(true);
                activity.pauseButton.setEnabled(false);
                activity.cancelButton.setEnabled(false);
                activity.selectButton.setEnabled(true);
            });
        }
    }
}
