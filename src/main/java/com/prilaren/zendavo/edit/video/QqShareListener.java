/*
 * Forwards a debounced click on the qq share view to onClickShare; that branch sets a package but
 * logs no event.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class QqShareListener extends DebouncingOnClickListener {
  public final ExportVideoAndResultActivity activity;

  public QqShareListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickShare(view);
  }
}
