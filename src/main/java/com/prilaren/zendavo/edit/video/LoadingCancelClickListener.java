/*
 * Sends taps on the loading cancel button to the activity's onClickLoadingCancel. Repeat taps are
 * filtered by the debouncing base class.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LoadingCancelClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public LoadingCancelClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickLoadingCancel();
  }
}
