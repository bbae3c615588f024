/*
 * Forwards a debounced click on the ins share view to onClickShare, passing the view so its id
 * selects the target package.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class InsShareListener extends DebouncingOnClickListener {
  public final ExportVideoAndResultActivity activity;

  public InsShareListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickShare(view);
  }
}
