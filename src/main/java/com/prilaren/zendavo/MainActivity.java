package com.prilaren.zendavo;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.risingcabbage.hd.camera.R;

import app.clicks.BaseCameraActivity;

/**
 * The main camera screen. Its views are wired by MainActivity_ViewBinding through ButterKnife;
 * the preview, capture and mode controls come with the camera screen.
 */
public class MainActivity extends BaseCameraActivity {
    public static int requestCode = 0;

    public final TipManager tipManager = new TipManager();
    public CameraController settings;
    /**
     * Runs while a capture is being saved; the gallery button refuses to open meanwhile.
     */
    public ValueAnimator highlightAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new CameraController(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    /**
     * Scoped storage (Android Q and later) keeps MediaStore uris valid, so they need no check.
     */
    public static boolean supportsScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public void checkPermissionsAndCapture(boolean fromKey) {
    }

    public void clickedSwitchCamera(View view) {
    }

    public void toggleFold() {
    }

    public void hideCountdownAfter(int delayMillis) {
    }

    /**
     * Returns whether the touch on the zoom mask was consumed.
     */
    public boolean onTouchViewZoomMask(MotionEvent event) {
        return false;
    }

    /**
     * Which one-time tips (by number) have been shown on this screen.
     */
    public static final class TipManager {
        public final SparseBooleanArray shown = new SparseBooleanArray();

        public void setShown(int tip, boolean isShown) {
            shown.put(tip, isShown);
        }
    }
}
