/*
 * Passes clicks on the secondary cancel button to the activity's onClickIvSecondaryCancel. Rapid
 * repeat clicks are filtered by the debouncing base class.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SecondaryCancelClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public SecondaryCancelClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickIvSecondaryCancel();
  }
}
