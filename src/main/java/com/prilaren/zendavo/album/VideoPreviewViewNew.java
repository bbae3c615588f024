/*
 * Shows a video preview with play controls, a seek bar and a time label. The constructor inflates
 * the layout, binds its required children and wires click, drag/scale and seek listeners.
 * startPlayback builds a CompositionRenderer from videoSource once and points it at the
 * SurfaceView. pause and resume go through the playing flag and the saved position, and release
 * drops the renderer so it can be rebuilt. Renderer progress callbacks update position, which
 * updateProgress maps onto the time label and seek bar. animateIn grows the container from the
 * thumbnail's scale, and reset tears playback down, hides the view and runs onHideCallback.
 */
package com.prilaren.zendavo.album;

import player.CompositionRenderer;

import app.task.ClickHandler;
import app.task.MultiTaskRunnable;

import app.clicks.ClickActionListener;
import app.clicks.DispatchRunnable;

import album.ui.VideoSeekBarListener;
import album.ui.AnimationEndListener;
import album.ui.TaskRunner;
import album.ui.PreviewDragListener;
import album.ui.PreviewScaleListener;

import app.screen.PreviewBinding;

import app.preview.PreviewController;


import app.media.metadata.MediaMetadata;

import camera.gesture.ResultCallback;


import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.TouchMatrixView;
import com.prilaren.zendavo.view.textview.AppUIBookTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VideoPreviewViewNew extends RelativeLayout {

    public static final int STATE_IDLE = 0;
    public final PreviewBinding binding;
    /**
     * Gates resume: while false, resume neither marks the button selected nor restarts the
     * renderer.
     */
    public boolean playing = false;
    /**
     * Run once at the end of reset, after the view is hidden.
     */
    public Runnable onHideCallback;
    public MediaMetadata videoSource;
    public int shownWidth;
    public int shownHeight;
    /**
     * Expressed in the same unit as position; updateProgress uses it only as the denominator of
     * the seek ratio.
     */
    public long duration;
    /**
     * Null until startPlayback builds it and again after release, so every use checks for null.
     */
    public CompositionRenderer player;
    /**
     * Playback point in microseconds, as formatTime takes it; pause saves it and resume restarts
     * from it.
     */
    public long position;
    public ResultCallback<Boolean> transitionCallback;

    public VideoPreviewViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_video_preview_new, this);

        // Bind the required child views; a missing one fails with its resource name.
        int missingId = 2131296695;
        ImageView firstImage = (ImageView) findViewById(2131296695);
        if (firstImage != null) {
            missingId = 2131296731;
            ImageView secondImage = (ImageView) findViewById(2131296731);
            if (secondImage != null) {
                missingId = 2131296815;
                if ((LinearLayout) findViewById(2131296815) != null) {
                    missingId = 2131297006;
                    if ((RelativeLayout) findViewById(2131297006) != null) {
                        missingId = 2131297035;
                        RelativeLayout container = (RelativeLayout) findViewById(2131297035);
                        if (container != null) {
                            missingId = 2131297120;
                            SeekBar seekBar = (SeekBar) findViewById(2131297120);
                            if (seekBar != null) {
                                missingId = 2131297234;
                                SurfaceView surfaceView = (SurfaceView) findViewById(2131297234);
                                if (surfaceView != null) {
                                    missingId = 2131297312;
                                    TouchMatrixView touchView = (TouchMatrixView) findViewById(2131297312);
                                    if (touchView != null) {
                                        missingId = 2131297516;
                                        AppUIBookTextView currentTimeText = (AppUIBookTextView) findViewById(2131297516);
                                        if (currentTimeText != null) {
                                            missingId = 2131297517;
                                            AppUIBookTextView totalTimeText = (AppUIBookTextView) findViewById(2131297517);
                                            if (totalTimeText != null) {
                                                missingId = 2131297581;
                                                if ((LinearLayout) findViewById(2131297581) != null) {
                                                    this.binding = new PreviewBinding(this, firstImage, secondImage, container, seekBar,
                                                            surfaceView, touchView, currentTimeText, totalTimeText);

                                                    // secondImage also shows the play state: resume
                                                    // marks it selected and pause or onUpdate clear it.
                                                    secondImage.setOnClickListener(new ClickHandler(this, 3));
                                                    firstImage.setOnClickListener(new ClickActionListener(this, 3));

                                                    touchView.getTouchMatrixController().config = new PreviewDragListener(this);
                                                    touchView.getTouchMatrixController().listener = new PreviewScaleListener(this);

                                                    // A max of 100000 gives fine resolution;
                                                    // updateProgress scales position/duration onto this
                                                    // range.
                                                    seekBar.setMax(100000);
                                                    seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

                                                    // Posted to the container so the task runs after the
                                                    // view has been laid out.
                                                    container.post(new MultiTaskRunnable(1, this));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Divides microseconds by 1000 to get the milliseconds Date expects, and uses GMT+0 so no zone
     * offset shifts the minutes; e.g. 83,000,000 gives "01:23". With no hour field, an hour or
     * more wraps back to "00:00".
     */
    public static String formatTime(long timeUs){
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return sdf.format(new Date(timeUs / 1000));
    }

    /**
     * Order matters: pause saves the position, release drops the renderer, then position is zeroed
     * so the refreshed label and seek bar show the start.
     */
    public final void reset() {
        pause();
        release();
        position = 0;
        updateProgress();

        setVisibility(INVISIBLE);
        if (onHideCallback != null) {
            onHideCallback.run();
        }
    }

    /**
     * The button is cleared in any case, but the position is saved only if the renderer is
     * actually playing, so a second pause keeps the first value.
     */
    public final void pause() {
        //Pause
        binding.secondImage.setSelected(false);
        if (player != null && player.isPlaying()) {
            player.stopPlayback();
            this.position = player.currentPosition;
        }
    }

    /**
     * Needs both playing and a built renderer; it loops from the saved position up to the source's
     * durationS.
     */
    public final void resume() {
        //Begin
        if (playing) {
            binding.secondImage.setSelected(true);
            if (player != null) {
                player.startLoop(position, player.sourceConfig.durationS, 0, 0L, position, false);
            }
        }
    }

    /**
     * The preview surface is detached before release, and player is nulled so the next
     * startPlayback builds a fresh renderer.
     */
    public final void release() {
        if (player != null) {
            player.stopPlayback();
            player.setPreviewSurface(null, 0, 0);
            player.release();
            player = null;
        }
    }

    /**
     * Over 500 ms the container moves from scale widthRate/heightRate, shifted up by dy, to its
     * natural size and place, while firstImage fades from 0.5 to 1 alpha; translationX stays 0.
     * For example, widthRate 0.5 and dy 200 start at half size 200 px higher. callback is reached
     * through AnimationEndListener.
     */
    public final void animateIn(float widthRate, float heightRate, int dy, DispatchRunnable callback){
        this.setAlpha(1f);
        this.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        PreviewBinding binding = this.binding;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.firstImage,"alpha",0.5f, 1f);
        RelativeLayout parent = binding.container;
        ObjectAnimator tx = ObjectAnimator.ofFloat(parent,"translationX",0, 0);
        ObjectAnimator ty = ObjectAnimator.ofFloat(parent,"translationY",-dy, 0);
        ObjectAnimator sx = ObjectAnimator.ofFloat(parent,"scaleX",widthRate,1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(parent,"scaleY",heightRate,1f);
        animatorSet.playTogether(alpha,sx,sy,tx,ty);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimationEndListener(callback));

    }

    public final void startPlayback() {
        // Without a source, nothing is built or attached.
        if (videoSource == null) {
            return;
        }
        // The renderer and its listener are created only once; later calls just reattach the
        // surface at the SurfaceView's current size.
        if (player == null) {
            player = new CompositionRenderer(videoSource, new TaskRunner(0, this));
            PreviewController.Listener playback = new PreviewController.Listener() {

                @Override
                public Handler getHandler() {
                    // Returns a new main-looper Handler on every call.
                    return new Handler(Looper.getMainLooper());
                }

                @Override
                public void onPlayStarted() {

                }

                @Override
                public void onProgressChanged(long j) {
                    // Each progress report stores the new point and refreshes the label and seek
                    // bar.
                    VideoPreviewViewNew.this.position = j;
                    VideoPreviewViewNew.this.updateProgress();
                }

                @Override
                public void onUpdate() {
                    // Resets the saved point to the start and shows the button as not playing.
                    VideoPreviewViewNew.this.position = 0L;


                    VideoPreviewViewNew.this.binding.secondImage.setSelected(false);

                }

                @Override
                public void onPlayStopped() {

                }

            };

            player.addListener(playback);

        }
        player.setPreviewSurface(binding.surfaceView.getHolder().getSurface(),binding.surfaceView.getWidth(),binding.surfaceView.getHeight());
    }

    public final void updateProgress() {
        PreviewBinding binding = this.binding;
        binding.currentTimeText.setText(formatTime(position));
        // Clamping duration to at least 1 avoids dividing by zero; e.g. position 30,000,000 over
        // 60,000,000 gives 0.5 × 100000 = 50000.
        long duration = Math.max(this.duration,1);
        binding.seekBar.setProgress((int) (((float)position / duration) * binding.seekBar.getMax()));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The renderer is released when the view leaves the window, so it doesn't outlive the
        // view.
        release();
    }

    public void setOnHideCallback(Runnable onHideCallback) {
        this.onHideCallback = onHideCallback;
    }

}
