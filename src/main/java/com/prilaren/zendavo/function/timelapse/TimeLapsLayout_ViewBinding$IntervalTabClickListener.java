/*
 * Click listener for the interval tab that passes the tapped view to onClickTimeLapsTabs; its
 * DebouncingOnClickListener base drops rapid repeat taps before doClick.
 */
package com.prilaren.zendavo.function.timelapse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TimeLapsLayout_ViewBinding$IntervalTabClickListener extends DebouncingOnClickListener {
  public final TimeLapsLayout target;

  public TimeLapsLayout_ViewBinding$IntervalTabClickListener(TimeLapsLayout target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickTimeLapsTabs(view);
  }
}
