package com.prilaren.zendavo.edit.video;

import android.view.View;

import viewbinder.DebouncingClickListener;

/**
 * Sends clicks on the WeChat share view to onClickShare with that view.
 */
public final class WechatShareListener extends DebouncingClickListener {
  public final ExportVideoAndResultActivity activity;

  public WechatShareListener(ExportVideoAndResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickShare(view);
  }
}
