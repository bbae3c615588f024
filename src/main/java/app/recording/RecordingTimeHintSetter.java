package app.recording;

import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;

import camera.gesture.ResultCallback;

/**
 * Writes each callback value into the hint layout's shown time label. The value must be a String, or the
 * cast throws ClassCastException.
 */
public final class RecordingTimeHintSetter implements ResultCallback {
    public final VideoRecordingTimeHintLayout timeHintLayout;

    public RecordingTimeHintSetter(VideoRecordingTimeHintLayout timeHintLayout) {
        this.timeHintLayout = timeHintLayout;
    }

    @Override // camera.gesture.ResultCallback
    public final void onResult(Object obj) {
        String str = (String) obj;
        // The label shown is the pro layout's in the pro style (app/billing2/UiTask case 2).
        (timeHintLayout.proStyle ? timeHintLayout.binding.proTimeText : timeHintLayout.binding.timeText).setText(str);
    }
}
