/*
 * Maps the dial's percent to an entry in a list of shutter times and gives that long value to
 * proParams. It also shows the formatted time on the shutter tab and in the tip text.
 */
package com.prilaren.zendavo.function.promode;

import java.util.List;

import app.promode.ExposureIsoSteps;

public final class ShutterRotateCallback implements RotateSeekBar.OnRotateListener {
  public final int stepCount;

  public final List steps;

  public final ProModeLayout layout;

  public ShutterRotateCallback(ProModeLayout layout, int stepCount, List steps) {
      this.layout = layout;
      this.stepCount = stepCount;
      this.steps = steps;
  }

  @Override
  public final void onPercentChanged(float percent) {
    // Uses the same reversed rounding as the ISO dial: percent 0 selects index stepCount - 1 and 1
    // selects index 0. List elements must be Long.
    int step = Math.round(-1 * (stepCount - 1) * percent + (stepCount - 1));
    long newLongValue = (Long) steps.get(step);
    String text = ExposureIsoSteps.formatShutterSpeed(newLongValue);
    layout.ui.tabShutter.setParamValue(text);
    layout.proParams.setShutterTime(newLongValue);
    layout.showTipText(true, text);
  }

  @Override
  public final void onRotateStart() {
    ProModeLayout.restoreMenu(layout);
      layout.switchExposureToManual();
      layout.updateRotateIcon(0);
  }

  @Override
  public final void onRotateEnd() {
    ProModeLayout.hideOnTimeout(layout);
  }
}
