package androidx.emoji2.text;

import android.view.View;

import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;

import app.analytics.Analytics;
import app.camera.support.ThreadUtil;
import app.recording.RecordingState;

/**
 * Merged small tasks, picked by kind: 5 hides the video editor's adjust panel once it has slid
 * out; 8 is the recording-time tick, which hands the time recorded so far to the hint's label.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((EditVideoBottomPanel) target).binding.adjustPanel.setVisibility(View.INVISIBLE);
                break;
            case 8:
                final RecordingState state = (RecordingState) target;
                if (state.settings != null) {
                    final String text = Analytics.formatTime(state.settings.getVideoTime(true));
                    ThreadUtil.runOnMainThread(() -> state.textConsumer.onResult(text));
                }
                break;
        }
    }
}
