/*
 * Forwards a debounced click on the auto control to the layout's onClickAuto and ignores the
 * clicked view.
 */
package com.prilaren.zendavo.function.promode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AutoClickListener extends DebouncingOnClickListener {
  public final ProModeLayout layout;

  public AutoClickListener(ProModeLayout layout) {
    super();
      this.layout = layout;
  }

  @Override
  public final void doClick(View view) {
    layout.onClickAuto();
  }
}
