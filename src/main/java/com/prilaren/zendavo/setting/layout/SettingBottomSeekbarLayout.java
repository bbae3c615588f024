/*
 * Bottom pop-up layout with a SeekBar for choosing an integer value, a progress label and an apply
 * button. The constructor inflates the layout, requires each view in turn and builds the binding,
 * and ButterKnife attaches the apply click through SettingBottomSeekbarLayout_ViewBinding. The
 * progress field is the shared state: setSelProgress writes it and moves the bar,
 * updateProgressText shows it, and onClickSettingApply sends it to applyCallback. The bar runs on
 * a scale shifted by progressOffset, while progress and the callback use the unshifted value.
 */
package com.prilaren.zendavo.setting.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.risingcabbage.hd.camera.R;

import camera.gesture.ResultCallback;

import layoutbinding.SeekbarLayoutBinding;

import app.listener2.SettingSeekbarListener;
import app.research.ui.NoOpClickListener;

import app.callback.ClickDispatcher;

import androidx.viewbinding.ViewBindings;

public class SettingBottomSeekbarLayout extends RelativeLayout {
    /**
     * May be null; onClickSettingApply then sends nothing.
     */
    public ResultCallback<Integer> applyCallback;
    /**
     * The bar shows progress minus this offset, the 6 SettingSeekbarListener adds back. For
     * example, a progress of 10 puts the bar at 4.
     */
    public int progressOffset = 6;
    public int progress;
    public SeekbarLayoutBinding binding;

    public SettingBottomSeekbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        //导入布局
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_pop_watermark_font_size,this);
        // Each lookup records its id so that a missing view can be reported below
        int missingId = R.id.iv_pop_size_cancel;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(this, R.id.iv_pop_size_cancel);
        if (closeButton != null) {
            missingId = R.id.rl_pop_top;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(this, R.id.rl_pop_top);
            if (container != null) {
                missingId = R.id.sb;
                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(this, R.id.sb);
                if (seekBar != null) {
                    missingId = R.id.setting_pop_panel;
                    RelativeLayout panelLayout = (RelativeLayout) ViewBindings.findChildViewById(this, R.id.setting_pop_panel);
                    if (panelLayout != null) {
                        missingId = R.id.tv_apply;
                        AppUIBoldTextView applyView = (AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_apply);
                        if (applyView != null) {
                            missingId = R.id.tv_size_title;
                            AppUIBoldTextView titleText = (AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_size_title);
                            if (titleText != null) {
                                missingId = R.id.tv_text_size_progress;
                                AppUIMediumTextView progressText = (AppUIMediumTextView) ViewBindings.findChildViewById(this,
                                        R.id.tv_text_size_progress);
                                if (progressText != null) {
                                    //绑定UI
                                    this.binding = new SeekbarLayoutBinding(this, closeButton, container, seekBar, panelLayout, applyView, titleText, progressText);
                                    // ButterKnife.bind finds
                                    // SettingBottomSeekbarLayout_ViewBinding for this class, which
                                    // puts an ApplyClickListener on tv_apply, so taps there reach
                                    // onClickSettingApply.
                                    ButterKnife.bind(this, this);
                                    ((RelativeLayout)this.binding.container).setBackgroundColor(Color.parseColor("#CC0A0A0A"));
                                    ((RelativeLayout)this.binding.panelLayout).setOnClickListener(new NoOpClickListener());
                                    // The same dispatcher handles the background and the close
                                    // button, so both taps behave alike.
                                    ClickDispatcher clickDispatcher = new ClickDispatcher(this, 1);
                                    ((RelativeLayout)this.binding.container).setOnClickListener(clickDispatcher);
                                    ((ImageView)this.binding.closeButton).setOnClickListener(clickDispatcher);
                                    seekBar.setOnSeekBarChangeListener(new SettingSeekbarListener(this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of that first
        // missing view, whose resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }
    @OnClick({R.id.tv_apply})
    public void onClickSettingApply() {
        if (this.applyCallback != null) {
            this.applyCallback.onResult(this.progress);
        }
    }

    /**
     * The bar value is progress minus progressOffset, and a SeekBar clamps it to its own range. A
     * progress below the offset therefore leaves the bar at its minimum while progress keeps the
     * value given. This method does not set the label text itself; updateProgressText does that.
     */
    public void setSelProgress(final int progress) {
        this.progress = progress;
        ((SeekBar)this.binding.seekBar).setProgress(this.progress - this.progressOffset);
    }

    /**
     * Writes progress as decimal text, for example 10 becomes "10"; it reads the field, not the
     * bar.
     */
    public final void updateProgressText() {
        ((AppUIMediumTextView)this.binding.progressText).setText("" + this.progress);
    }

    public void setApplyCallback(final ResultCallback<Integer> applyCallback) {
        this.applyCallback = applyCallback;
    }

    public void setDialogTitle(final String text) {
        ((AppUIBoldTextView)this.binding.titleText).setText(text);
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
