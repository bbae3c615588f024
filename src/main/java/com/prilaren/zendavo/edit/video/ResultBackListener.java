/*
 * Forwards a debounced click on the back icon to onClickResultBack, which may cancel an unfinished
 * export before finishing.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ResultBackListener extends DebouncingOnClickListener {
  public final ExportVideoAndResultActivity activity;

  public ResultBackListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickResultBack();
  }
}
