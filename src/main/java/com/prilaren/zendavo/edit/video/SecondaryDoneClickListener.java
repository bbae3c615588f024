/*
 * Passes clicks on the secondary done button to the activity's onClickIvSecondaryDone. The
 * debouncing base class forwards only accepted clicks to doClick.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SecondaryDoneClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public SecondaryDoneClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickIvSecondaryDone();
  }
}
