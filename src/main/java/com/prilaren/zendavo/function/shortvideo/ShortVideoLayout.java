/*
 * Inflates a panel of three duration labels for short video recording and keeps their selected
 * state in step with the duration stored in CameraSettings. The constructor looks up each label
 * and throws a NullPointerException naming the first one not found. It then binds click handlers,
 * builds a list pairing each label with its seconds value, and highlights the stored one. A click
 * on an unselected label writes its seconds to preferences, then refreshes every label from the
 * setting, so the highlight comes from re-reading the setting rather than from the tap itself.
 */
package com.prilaren.zendavo.function.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.billing.CameraSettings;

import app.camera.CameraUtils;

import app.ui.binding.ItemViewHolder;

public class ShortVideoLayout extends RelativeLayout {

    /**
     * Filled by the generated binding during ButterKnife.bind in the constructor, in 3s, 5s, 15s
     * order.
     */
    @BindViews({R.id.tv_video_3s, R.id.tv_video_5s, R.id.tv_video_15s})
    public List<TextView> tvTimeList;

    /**
     * Holds one entry per duration, added in 3, 5, 15 order, and only once all three labels have
     * been found.
     */
    public final ArrayList<TimeOption> timeOptions = new ArrayList<>();

    public ItemViewHolder binding;

    public ShortVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_short_video_panel, this);
        // missingId is advanced before each lookup so that the exception below names the first
        // null view; for example, if the 3s label is absent, the checks fall through with
        // missingId set to tv_video_3s.
        int missingId = R.id.tv_video_15s;
        AppUIBoldTextView video15sView = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_video_15s);
        if (video15sView != null) {
            missingId = R.id.tv_video_3s;
            AppUIBoldTextView video3sView = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_video_3s);
            if (video3sView != null) {
                missingId = R.id.tv_video_5s;
                AppUIBoldTextView video5sView = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, R.id.tv_video_5s);
                if (video5sView != null) {
                    this.binding = new ItemViewHolder(this, video15sView, video3sView, video5sView);
                    // Runs after inflation, because the generated binding looks the labels up
                    // inside this view.
                    ButterKnife.bind(this, this);
                    // These seconds values must equal what getShortVideoTime returns for a label
                    // to be highlighted.
                    this.timeOptions.add(new TimeOption(3, (AppUIBoldTextView) this.binding.textView));
                    this.timeOptions.add(new TimeOption(5, (AppUIBoldTextView) this.binding.bottomView));
                    this.timeOptions.add(new TimeOption(15, (AppUIBoldTextView) this.binding.topView));
                    // If the stored time is none of 3, 5 or 15, no label ends up selected.
                    updateSelection();
                    return;
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Marks each label as selected exactly when its seconds equal the stored short video time; for
     * example, a stored 5 selects only the 5s label and clears the other two.
     */
    public final void updateSelection() {
        Iterator<TimeOption> it = this.timeOptions.iterator();
        while (true) {
            // Reset on every pass, so each option starts as selected and is cleared on a mismatch.
            boolean selected = true;
            if (it.hasNext()) {
                TimeOption opt = it.next();
                View view = opt.view;
                if (opt.seconds != CameraSettings.getInstance().getShortVideoTime()) {
                    selected = false;
                }
                view.setSelected(selected);
            } else {
                return;
            }
        }
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Clicks on the label that is already selected do nothing. Otherwise the option whose view is
     * the clicked one, compared by reference, has its seconds written to preferences, and the
     * selection is then redrawn from settings.
     */
    @OnClick({R.id.tv_video_15s, R.id.tv_video_3s, R.id.tv_video_5s})
    public void onClickShortVideo(View v) {
        if (!v.isSelected()) {
            Iterator<TimeOption> it = this.timeOptions.iterator();
            while (it.hasNext()) {
                TimeOption opt = it.next();
                if (opt.view == v) {
                    CameraSettings settings = CameraSettings.getInstance();
                    // Only the singleton is checked here; the write itself goes through the static
                    // preferences field.
                    Objects.requireNonNull(settings);
                    // Persist the chosen short video duration in seconds
                    CameraSettings.preferences.putInt("KEY_SHORT_VIDEO_TIME", opt.seconds);
                }
            }
            updateSelection();
        }
    }

    /**
     * Pairs a duration in seconds with the label that shows it; a click is matched to an option by
     * comparing view references.
     */
    public static final class TimeOption {
        public int seconds;
        public TextView view;

        public TimeOption(int seconds, TextView view) {
            this.seconds = seconds;
            this.view = view;
        }
    }
}
