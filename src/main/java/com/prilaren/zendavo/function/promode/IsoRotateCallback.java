/*
 * Turns the dial's percent into an index into a list of ISO steps and applies that ISO to the
 * camera when one exists. It also updates the ISO tab label, the stored setting and the tip text.
 */
package com.prilaren.zendavo.function.promode;

import java.util.List;

import app.billing.CameraSettings;

public final class IsoRotateCallback implements RotateSeekBar.OnRotateListener {
  public final int stepCount;

  public final List steps;

  public final ProModeLayout layout;

  public IsoRotateCallback(ProModeLayout layout, int stepCount, List steps) {
      this.layout = layout;
      this.stepCount = stepCount;
      this.steps = steps;
  }

  @Override
  public final void onPercentChanged(float percent) {
    // Rounds (stepCount - 1) * (1 - percent), so percent 0 picks the last entry and 1 picks the
    // first; with five steps and percent 0.3 this is round(2.8) = 3. Elements must be Long.
    int step = Math.round(-1 * (stepCount - 1) * percent + (stepCount - 1));
    long longIso = (Long) steps.get(step);
    int newIntValue = (int) longIso;
    // A step that doesn't fit in an int throws here, before anything is updated.
    if (longIso != newIntValue) {
      throw new ArithmeticException();
    }
    String text = "" + newIntValue;
    // Without a camera, the label, the stored setting and the tip still change.
    if (layout.proParams.camera != null) {
        layout.proParams.camera.setIso(newIntValue);
    }
    layout.ui.tabIso.setParamValue(text);
    CameraSettings.getInstance().setIso(text);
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
