/*
 * Hands play button clicks to the activity's onClickIvPlay. Clicks come through the debouncing
 * base class, which filters rapid repeats.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public PlayClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickIvPlay();
  }
}
