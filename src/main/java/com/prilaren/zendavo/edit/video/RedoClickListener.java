/*
 * Hands redo button clicks to the activity's onClickRedo. The debouncing base class calls doClick
 * only for accepted clicks.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RedoClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public RedoClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickRedo();
  }
}
