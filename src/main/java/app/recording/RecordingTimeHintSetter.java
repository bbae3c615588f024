package app.recording;

import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;

import listener.Callback2;

/**
 * Writes each callback value into the hint layout's time label. The value must be a String, or the
 * cast throws ClassCastException.
 */
public final class RecordingTimeHintSetter implements Callback2 {
    public final VideoRecordingTimeHintLayout timeHintLayout;

    public RecordingTimeHintSetter(VideoRecordingTimeHintLayout timeHintLayout) {
        this.timeHintLayout = timeHintLayout;
    }

    @Override // listener.Callback2
    public final void onCallback(Object obj) {
        VideoRecordingTimeHintLayout timeHintLayout = this.timeHintLayout;
        String str = (String) obj;
        timeHintLayout.binding.timeText.setText(str);
    }
}
