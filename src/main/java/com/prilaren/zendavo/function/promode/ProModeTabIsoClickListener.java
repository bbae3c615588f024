/*
 * Routes a debounced click on the ISO tab to the layout's shared onClickProTab handler, passing
 * the tab's view along.
 */
package com.prilaren.zendavo.function.promode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ProModeTabIsoClickListener extends DebouncingOnClickListener {
  public final ProModeLayout layout;

  public ProModeTabIsoClickListener(ProModeLayout layout) {
    super();
      this.layout = layout;
  }

  @Override
  public final void doClick(View view) {
    layout.onClickProTab(view);
  }
}
