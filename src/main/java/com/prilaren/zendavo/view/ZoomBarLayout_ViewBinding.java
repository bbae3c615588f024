/*
 * Connects the tv_zoom view's click to ZoomBarLayout.onClickTvZoom through TvZoomClickListener;
 * unbind removes that listener and drops the reference.
 */
package com.prilaren.zendavo.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.risingcabbage.hd.camera.R;

public class ZoomBarLayout_ViewBinding implements Unbinder {
  public View tvZoomView;

  public ZoomBarLayout_ViewBinding(final ZoomBarLayout target, View source) {
    View view;
    // findRequiredView throws if tv_zoom is missing, and the description names the method.
    view = Utils.findRequiredView(source, R.id.tv_zoom, "method 'onClickTvZoom'");
    tvZoomView = view;
    view.setOnClickListener(new TvZoomClickListener(target));
  }

  @Override
  public void unbind() {
    // The null check makes a second unbind do nothing.
    if (tvZoomView != null) {
      tvZoomView.setOnClickListener(null);
      tvZoomView = null;
    }
  }
}
