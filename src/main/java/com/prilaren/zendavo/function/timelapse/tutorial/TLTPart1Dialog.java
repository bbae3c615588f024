package com.prilaren.zendavo.function.timelapse.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.dialog.BaseDialog;

import camera.gesture.ResultCallback;

import com.risingcabbage.hd.camera.R;

/**
 * First time-lapse help page, opened by the "?" of the time-lapse panel. Its listener gets 1
 * when the user goes on with the time-lapse settings and 0 when the help is closed.
 */
public final class TLTPart1Dialog extends BaseDialog {
    public ResultCallback<Integer> listener;
    public int selectedValue;
    public TextView contentText;

    public TLTPart1Dialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controls_tl_help_part1);
        contentText = findViewById(R.id.tv_tl_help_content);
        findViewById(R.id.tv_tl_help_next).setOnClickListener(v -> close(1));
        findViewById(R.id.iv_tl_help_close).setOnClickListener(v -> close(0));
        refreshContent();
    }

    public void refreshSelection() {
        contentText.setSelected(selectedValue != 0);
    }

    public void refreshContent() {
        contentText.setText(R.string.tl_help_part1_content);
    }

    private void close(int state) {
        dismiss();
        if (listener != null) {
            listener.onResult(state);
        }
    }
}
