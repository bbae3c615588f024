/*
 * Forwards a click on the audio-source row to SettingActivity.onClickMicrophoneOption; the
 * debouncing base class drops repeat clicks until it re-enables, and the view argument is ignored.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingActivity_ViewBinding$MicrophoneOptionClick extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$MicrophoneOptionClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickMicrophoneOption();
    }
}
