package com.prilaren.zendavo.function.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.risingcabbage.hd.camera.R;

import app.recording.RecordingState;

/**
 * The recording time shown while a video records: the time alone, or in the pro style the time with
 * the space used and the space free.
 */
public class VideoRecordingTimeHintLayout extends FrameLayout {
    public final Binding binding;
    public boolean proStyle;
    public RecordingState recordingState;

    public VideoRecordingTimeHintLayout(Context context) {
        this(context, null);
    }

    public VideoRecordingTimeHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_video_recording_time_hint, this);
        binding = new Binding(this);
    }

    public static final class Binding {
        public final View normalLayout;
        public final View proLayout;
        public final TextView timeText;
        public final TextView proTimeText;
        public final TextView usedSizeText;
        public final TextView freeSizeText;

        public Binding(View root) {
            normalLayout = root.findViewById(R.id.ll_record_normal);
            proLayout = root.findViewById(R.id.ll_record_pro);
            timeText = root.findViewById(R.id.tv_record_time);
            proTimeText = root.findViewById(R.id.tv_record_pro_time);
            usedSizeText = root.findViewById(R.id.tv_record_used_size);
            freeSizeText = root.findViewById(R.id.tv_record_free_size);
        }
    }
}
