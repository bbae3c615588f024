/*
 * Forwards a debounced click on the bottom click mask to the layout's onClickBottomEmptyMask. The
 * base class drops rapid repeat clicks before doClick runs.
 */
package com.prilaren.zendavo.function.promode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BottomEmptyMaskClickListener extends DebouncingOnClickListener {
  public final ProModeLayout layout;

  public BottomEmptyMaskClickListener(ProModeLayout layout) {
    super();
      this.layout = layout;
  }

  @Override
  public final void doClick(View view) {
    layout.onClickBottomEmptyMask();
  }
}
