/*
 * Sends mirror button clicks to the activity's onClickIvMirror. DebouncingOnClickListener drops
 * rapid repeat clicks before they reach doClick.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MirrorClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public MirrorClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickIvMirror();
  }
}
