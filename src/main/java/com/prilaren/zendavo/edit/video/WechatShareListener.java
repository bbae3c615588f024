/*
 * Forwards a debounced click on the wechat share view to onClickShare; that branch sets a package
 * but logs no event.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WechatShareListener extends DebouncingOnClickListener {
  public final ExportVideoAndResultActivity activity;

  public WechatShareListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickShare(view);
  }
}
