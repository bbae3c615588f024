/*
 * Acts as ButterKnife's bind step for SlowShutterLayout, attaching onClickTimeSlow to the mode tab
 * and the length tab through debouncing listeners. findRequiredView throws if either tab is
 * absent. unbind removes both listeners and nulls the stored views, so calling it twice would fail
 * on the null fields.
 */
package com.prilaren.zendavo.function.slow;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class SlowShutterLayout_ViewBinding implements Unbinder {
    public View slowLengthView;
    public View slowModeView;

    public SlowShutterLayout_ViewBinding(final SlowShutterLayout target, View source) {
        View view = Utils.findRequiredView(source, R.id.tab_slow_mode, "method 'onClickTimeSlow'");
        this.slowModeView = view;
        view.setOnClickListener(new SlowModeClickListener(target));
        View view2 = Utils.findRequiredView(source, R.id.tab_slow_length, "method 'onClickTimeSlow'");
        this.slowLengthView = view2;
        view2.setOnClickListener(new SlowLengthClickListener(target));
    }

    @Override
    public void unbind() {
        this.slowModeView.setOnClickListener((View.OnClickListener) null);
        this.slowModeView = null;
        this.slowLengthView.setOnClickListener((View.OnClickListener) null);
        this.slowLengthView = null;
    }
}
