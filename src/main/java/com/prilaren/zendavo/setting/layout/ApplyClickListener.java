/*
 * Debounced click listener for the seekbar layout's apply view. Each click it handles calls the
 * held layout's onClickSettingApply, which reports that layout's stored progress.
 */
package com.prilaren.zendavo.setting.layout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyClickListener extends DebouncingOnClickListener {
  public final SettingBottomSeekbarLayout layout;

  public ApplyClickListener(SettingBottomSeekbarLayout layout) {
    this.layout = layout;
  }

  @Override public final void doClick(View view) {
    layout.onClickSettingApply();
  }
}
