/*
 * Passes save button clicks to the activity's onClickSave. Rapid repeat clicks are dropped by the
 * debouncing base class first.
 */
package com.prilaren.zendavo.edit.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
  private final EditVideoActivity activity;

  public SaveClickListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClickSave();
  }
}
