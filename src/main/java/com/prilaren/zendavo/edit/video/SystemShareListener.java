/*
 * Forwards a debounced click to onClickShare; the system view's id falls to the else branch, so no
 * target package is set.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SystemShareListener extends DebouncingOnClickListener {
  public final ExportVideoAndResultActivity activity;

  public SystemShareListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickShare(view);
  }
}
