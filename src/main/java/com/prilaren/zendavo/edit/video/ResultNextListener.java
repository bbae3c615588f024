/*
 * Forwards a debounced click on the next icon to onClickResultNext, which logs an event and opens
 * the album preview.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ResultNextListener extends DebouncingOnClickListener {
  public final ExportVideoAndResultActivity activity;

  public ResultNextListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickResultNext();
  }
}
