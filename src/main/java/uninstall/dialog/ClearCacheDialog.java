/*
 * Shows two cached-data sizes, history data and resources, each with its own row, size label and
 * loading icon, and lets ClearCacheRunnable push new sizes in after clearing. The constructor only
 * stores the sizes. onCreate finds the views and then writes both labels, so the two size setters
 * must not run before onCreate. A row counts as selected when its size is effectively zero.
 * onDetachedFromWindow stops the running animations and drops the shared UninstallState.resultRef.
 */
package uninstall.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.risingcabbage.hd.camera.R;

import app.callbacks.ActivityClickListener2;
import app.callbacks.ToggleClickListener;
import app.callbacks.ViewClickListener;
import app.state.UninstallState;

public final class ClearCacheDialog extends UninstallBaseDialog {
    public static final int DEFAULT = 0;

    public final Activity activity;
    public float historyDataSize;
    public float resourcesSize;
    public View rootView;
    public ConstraintLayout bottomArea;
    public TextView historyDataText;
    public TextView resourcesText;
    public ConstraintLayout historyDataLayout;
    public ConstraintLayout resourcesLayout;
    public ImageView backButton;
    public ImageView historyLoadingIcon;
    public ImageView resourcesLoadingIcon;
    public ClearCacheCallback callback;

    public interface ClearCacheCallback {

    }

    public ClearCacheDialog(@NonNull Activity activity, float historyDataSize, float resourcesSize) {
        super(activity);
        this.activity = activity;
        this.historyDataSize = historyDataSize;
        this.resourcesSize = resourcesSize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear_cache);
        rootView = findViewById(R.id.clRootView);
        bottomArea = findViewById(R.id.clBottomArea);
        historyDataText = findViewById(R.id.tvHistoryData);
        resourcesText = findViewById(R.id.tvResources);
        historyDataLayout = findViewById(R.id.clHistoryData);
        resourcesLayout = findViewById(R.id.clResources);
        backButton = findViewById(R.id.ivBack);
        historyLoadingIcon = findViewById(R.id.ivHistoryLoading);
        resourcesLoadingIcon = findViewById(R.id.ivResLoading);

        setHistoryDataSize(historyDataSize);
        updateResourcesSize(resourcesSize);

        // A listener with no effect makes the root view clickable, so taps on empty parts of the
        // layout end there.
        rootView.setOnClickListener(EmptyClickListener.INSTANCE);
        backButton.setOnClickListener(new ActivityClickListener2(this, 3));
        historyDataLayout.setOnClickListener(new ToggleClickListener(this, 2));
        resourcesLayout.setOnClickListener(new ViewClickListener(this, 3));
    }

    /** Public so ClearCacheRunnable can refresh the value after the history data is cleared. */
    public void setHistoryDataSize(float size) {
        historyDataSize = size;
        // The size goes through String.format with the uninstall_mem_count string, so that string
        // needs a float placeholder; an integer one such as %d would throw.
        historyDataText.setText(String.format(getContext().getString(R.string.uninstall_mem_count), size));
        // A row is selected only when its size is within 1e-05 of zero. For example, 0.0 or
        // 0.000001 selects the row and 0.01 does not. Math.abs lets tiny negative values count as
        // zero too.
        historyDataLayout.setSelected(Math.abs(size) < 1e-05);
    }

    public void updateResourcesSize(float size) {
        this.resourcesSize = size;
        resourcesText.setText(String.format(getContext().getString(R.string.uninstall_mem_count), size));
        resourcesLayout.setSelected(Math.abs(size) < 1e-05);
    }

    /**
     * Any running animation is cleared first so repeated calls do not stack. When loading, the
     * icon is shown and R.anim.loading runs with a linear interpolator at a constant rate.
     * Otherwise the icon becomes INVISIBLE, which keeps its layout space.
     */
    public void setLoading(ImageView loadingIcon, boolean loading) {
        loadingIcon.clearAnimation();
        if (loading) {
            loadingIcon.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            animation.setInterpolator(linearInterpolator);
            loadingIcon.startAnimation(animation);
        } else {
            loadingIcon.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bottomArea.clearAnimation();
        // resultRef is static shared state. It is cleared and set to null when this dialog leaves
        // the window, so later readers find null. The null check lets a second detach pass
        // quietly.
        if (UninstallState.resultRef != null) {
            UninstallState.resultRef.clear();
            UninstallState.resultRef = null;
        }
        historyLoadingIcon.clearAnimation();
        resourcesLoadingIcon.clearAnimation();
    }
}
