package com.prilaren.zendavo.edit.video;

import android.view.View;

import n2.b_2;

public final class PlayClickListener extends b_2 {
  private final EditVideoActivity activity;

  public PlayClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View view) {
    // A click on the play button reaches the activity here.
    this.activity.onClickIvPlay();
  }
}
