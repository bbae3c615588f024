/*
 * Dialog for choosing a blur intensity. The title shows the initial value, and valueText shows the
 * current one. The start option is marked selected when the initial value is about zero, and the
 * end option when the current value is. DialogShowRunnable calls updateValue and setIconAnimating
 * after the dialog is showing. When the window detaches, running animations are stopped and the
 * shared ResourceHolder reference is cleared.
 */
package uninstall.dialog;

import app.task.ClickHandler;

import app.clicks.ClickActionListener;
import app.clicks.MultiActionClickListener2;

import shared.ResourceHolder;

import app.anim.AnimationController;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.R;
import com.prilaren.uninstall.activity.UninstallActivity;

import java.lang.ref.Reference;

public final class SeekBarDialog extends BaseUninstallDialog {
    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public ConstraintLayout blurChoiceLayout;
    public AnimationController controller;
    public float currentValue;
    public ConstraintLayout endOption;
    /**
     * Used to load animations and, in DialogShowRunnable, to check whether the activity is still
     * alive.
     */
    public final UninstallActivity host;
    public float initialValue;
    public View resetButton;
    public ImageView spinnerIcon;
    public ConstraintLayout spinnerView;
    public ConstraintLayout startOption;
    public ImageView progressIcon;
    public TextView titleText;
    public TextView valueText;

    public SeekBarDialog(UninstallActivity activity, float defaultValue, float currentValue) {
        super(activity);
        host = activity;
        this.initialValue = defaultValue;
        this.currentValue = currentValue;
    }

    public final void updateValue(float value) {
        currentValue = value;
        valueText.setText(String.format(getContext().getString(R.string.uninstall_blur_intensity_value), value));
        // Values within 1e-5 of zero count as zero. For example, 0.000001 selects the end option
        // and 0.5 deselects it.
        endOption.setSelected(Math.abs(value) < 1.0E-5);
    }

    public final void setIconAnimating(ImageView imageView, boolean rotate) {
        // Clearing first means a repeated call restarts the animation instead of leaving an old
        // one running.
        imageView.clearAnimation();
        if (rotate) {
            imageView.setVisibility(View.VISIBLE);
            // A fresh Animation is loaded from the host on each start.
            Animation loadAnimation = AnimationUtils.loadAnimation(host, R.anim.rotate_reverse);
            loadAnimation.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(loadAnimation);
            return;
        }
        // INVISIBLE, not GONE, so the icon keeps its layout space.
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blur_intensity_choice);
        resetButton = findViewById(R.id.btn_reset);
        spinnerView = (ConstraintLayout) findViewById(R.id.spinner);
        titleText = (TextView) findViewById(R.id.tv_title);
        valueText = (TextView) findViewById(R.id.tv_intensity);
        startOption = (ConstraintLayout) findViewById(R.id.layout_strength_default);
        endOption = (ConstraintLayout) findViewById(R.id.layout_strength_0);
        backButton = (ImageView) findViewById(R.id.iv_back);
        spinnerIcon = (ImageView) findViewById(R.id.iv_spinner);
        progressIcon = (ImageView) findViewById(R.id.iv_progress);
        float f = initialValue;
        initialValue = f;
        // The title uses the same format string as valueText, but fills it with the initial value.
        titleText.setText(String.format(getContext().getString(R.string.uninstall_blur_intensity_value), f));
        startOption.setSelected(Math.abs(f) < 1.0E-5);
        // Must run after the lookups above, because it writes to valueText and endOption.
        updateValue(currentValue);
        resetButton.setOnClickListener(new PlaceholderClickListener());
        backButton.setOnClickListener(new ClickHandler(this, 9));
        startOption.setOnClickListener(new ClickActionListener(this, 10));
        endOption.setOnClickListener(new MultiActionClickListener2(12, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spinnerView.clearAnimation();
        // ResourceHolder.reference is static. Clearing and nulling it here affects every other
        // reader of the holder.
        Reference weakReference = ResourceHolder.reference;
        if (weakReference != null) {
            weakReference.clear();
            ResourceHolder.reference = null;
        }
        // Both icons' animations are stopped, so they don't outlive the window.
        spinnerIcon.clearAnimation();
        progressIcon.clearAnimation();
    }
}
