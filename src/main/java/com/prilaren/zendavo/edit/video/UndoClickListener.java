package com.prilaren.zendavo.edit.video;

import android.view.View;

import n2.b_2;

public final class UndoClickListener extends b_2 {
  private final EditVideoActivity activity;

  public UndoClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View view) {
    // A click on the undo button reaches the activity here.
    this.activity.onClickUndo();
  }
}
