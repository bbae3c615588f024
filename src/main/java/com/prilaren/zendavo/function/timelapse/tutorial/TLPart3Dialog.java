package com.prilaren.zendavo.function.timelapse.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;

import app.billing.BillingPrefs;
import app.dialog.BaseDialog;

import com.risingcabbage.hd.camera.R;

/**
 * Last time-lapse help page, shown until "don't show again" is ticked (KEY_TL_DONT_SHOW_POP3).
 */
public final class TLPart3Dialog extends BaseDialog {
    public TLPart3Dialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.controls_tl_help_part3);
        CheckBox dontShow = findViewById(R.id.cb_tl_help_dont_show);
        findViewById(R.id.tv_tl_help_ok).setOnClickListener(v -> {
            if (dontShow.isChecked()) {
                BillingPrefs.Holder.INSTANCE.prefs.putBoolean("KEY_TL_DONT_SHOW_POP3", false);
            }
            dismiss();
        });
    }
}
