/*
 * Forwards a debounced click on the zoom label to ZoomBarLayout.onClickTvZoom, so taps that come
 * too close together are dropped before they reach the layout.
 */
package com.prilaren.zendavo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvZoomClickListener extends DebouncingOnClickListener {
  /**
   * Layout whose toggle method runs on each accepted click.
   */
  public final ZoomBarLayout layout;

  public TvZoomClickListener(ZoomBarLayout layout) {
    this.layout = layout;
  }

  @Override
  public void doClick(View view) {
    layout.onClickTvZoom();
  }
}
