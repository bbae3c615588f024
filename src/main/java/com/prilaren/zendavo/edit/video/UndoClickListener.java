/*
 * Hands undo button clicks to the activity's onClickUndo. The debouncing base class drops rapid
 * repeats before doClick runs.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UndoClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public UndoClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickUndo();
  }
}
