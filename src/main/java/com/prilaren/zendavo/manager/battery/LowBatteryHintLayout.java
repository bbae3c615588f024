package com.prilaren.zendavo.manager.battery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.risingcabbage.hd.camera.R;

/**
 * The hint shown while recording on a low battery (battery.LowBatteryMonitor decides when).
 */
public class LowBatteryHintLayout extends FrameLayout {
    public LowBatteryHintLayout(Context context) {
        this(context, null);
    }

    public LowBatteryHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_low_battery_hint, this);
    }
}
