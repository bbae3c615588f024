/*
 * Reacts to the trim view's changes, which arrive with an edge code: 1 moves the left trim point,
 * 2 moves the right one, 3 seeks the playhead and shows a time label above the bar, and 0 hides
 * that label. Each ratio is a fraction of the video duration. Cases 1 to 3 reach the activity
 * through the panel's trim listener, cast to ActivityTrimVideoListener.
 */
package app.videoedit;

import android.view.View;

import app.camera.support.DisplayUtil;

import com.prilaren.zendavo.edit.video.ActivityTrimVideoListener;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.view.EditVideoTrimView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.Date;

public final class EditVideoTrimListener implements EditVideoTrimView.OnChangeListener {
    public final EditVideoBottomPanel panel;

    public EditVideoTrimListener(EditVideoBottomPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChange(int edge, float ratio) {
        // update label positions
        if (edge == 3 || edge == 0) {
            boolean show = edge == 3;
            panel.binding.timeLabel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (show) {
                // time label
                final Date d = panel.currentDate;
                // setTime takes milliseconds, so the offset from the left trim point is divided by
                // 1000; position 5,500,000 with leftTime 1,500,000 shows 4,000 ms.
                d.setTime((panel.mediaInfo.position - panel.mediaInfo.trimRange.leftTime) / 1000L);
                final String text = panel.timeFormat.format(d);
                final AppUITextView label = panel.binding.timeLabel;
                label.setText(text);
                final float barPosition = panel.binding.trimView.getBarPos();
                final int textWidth = label.getWidth();
                // Centres the label on the bar and shifts it 20 dp to the right: with the bar at
                // 300 px and an 80 px label, the label starts at 260 px plus 20 dp.
                float positionX = barPosition - textWidth / 2f + DisplayUtil.dpToPx(20f);
                label.setTranslationX(positionX);
            }
        }

        final EditVideoBottomPanel.TrimVideoListener listener = panel.trimVideoListener;
        // Without a trim listener, only the label is updated.
        if (listener == null) {
            return;
        }

        switch (edge) {
            case 1: {
                final EditVideoActivity activity = ((ActivityTrimVideoListener) listener).activity;
                activity.pausePlayer();
                final EditVideoState state = activity.state;
                if (state != null) {
                    state.seekPending = true;
                    // Ratio times duration, truncated: 0.25 of 8,000,000 gives 2,000,000.
                    state.trimRange.leftTime = (long) (ratio * activity.videoDuration);
                }
                // applyTrim runs even when state is null.
                activity.applyTrim();
                break;
            }
            case 2: {
                final EditVideoActivity activity = ((ActivityTrimVideoListener) listener).activity;
                activity.pausePlayer();
                final EditVideoState state = activity.state;
                if (state != null) {
                    state.seekPending = true;
                    state.trimRange.rightTime = (long) (ratio * activity.videoDuration);
                }
                activity.applyTrim();
                break;
            }
            case 3: {
                final EditVideoActivity activity = ((ActivityTrimVideoListener) listener).activity;
                activity.pausePlayer();
                // Seeking needs both a live controller and a trim range; otherwise the playhead
                // stays where it is.
                if (activity.feature != null) {
                    final EditVideoState state = activity.state;
                    if (state != null && state.trimRange != null) {
                        state.setPosition((long) (ratio * activity.videoDuration));
                    }
                }
                break;
            }
        }
    }
}
