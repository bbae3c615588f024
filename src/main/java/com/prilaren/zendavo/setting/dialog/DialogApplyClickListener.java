/*
 * Click listener type that SettingBottomSeekbarDialog_ViewBinding sets on the dialog's tv_apply
 * view.
 */
package com.prilaren.zendavo.setting.dialog;

import android.view.View;

import bindutil.DebouncingClickListener;

public final class DialogApplyClickListener extends DebouncingClickListener {

  @Override public final void doClick(View view) {
    throw null;
  }
}
