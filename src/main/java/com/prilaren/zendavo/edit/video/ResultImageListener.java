/*
 * Forwards a debounced tap on the result thumbnail to onClickIvResult, which does nothing until an
 * exported result exists.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ResultImageListener extends DebouncingOnClickListener {
  public final ExportVideoAndResultActivity activity;

  public ResultImageListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickIvResult();
  }
}
