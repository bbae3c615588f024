package com.prilaren.zendavo.edit.video;

import android.view.View;

import n2.b_2;

public final class SaveClickListener extends b_2 {
  private final EditVideoActivity activity;

  public SaveClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View view) {
    // A click on the save button reaches the activity here.
    this.activity.onClickSave();
  }
}
