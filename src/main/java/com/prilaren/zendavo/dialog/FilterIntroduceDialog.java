package com.prilaren.zendavo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.risingcabbage.hd.camera.R;

import app.billing2.DispatchTask;
import app.dialog.BaseDialog;

/**
 * Introduces a filter in a panel that slides up from the bottom; watching a rewarded ad (or its
 * failing to show) ends it.
 */
public final class FilterIntroduceDialog extends BaseDialog {
    public static final int DEFAULT_VALUE = 0;
    public Views binding;

    public static final class Views {
        public View bottomLayout;
    }

    public FilterIntroduceDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogs_filter_introduce);
        binding = new Views();
        binding.bottomLayout = findViewById(R.id.fl_filter_introduce_bottom);
        findViewById(R.id.iv_filter_introduce_close).setOnClickListener(v -> dismissDialog());
        // The panel slides in once it has been laid out and has a height.
        binding.bottomLayout.post(new DispatchTask(this, 3));
    }

    public void dismissDialog() {
        dismiss();
    }

    public void onAdRewarded() {
        dismissDialog();
    }

    public void onAdShowFailed() {
        dismissDialog();
    }
}
