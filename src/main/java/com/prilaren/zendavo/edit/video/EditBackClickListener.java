/*
 * Routes clicks on the edit back button to the activity's onClickEditBack. The debouncing base
 * class calls doClick only for accepted clicks.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditBackClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public EditBackClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickEditBack();
  }
}
