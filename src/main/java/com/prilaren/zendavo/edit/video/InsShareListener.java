package com.prilaren.zendavo.edit.video;

import android.view.View;

import viewbinder.DebouncingClickListener;

/**
 * Sends clicks on the Instagram share view to onClickShare with that view.
 */
public final class InsShareListener extends DebouncingClickListener {
  public final ExportVideoAndResultActivity activity;

  public InsShareListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickShare(view);
  }
}
