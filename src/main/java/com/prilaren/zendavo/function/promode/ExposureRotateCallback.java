/*
 * Maps the dial's percent to an exposure index and stores it in proParams. It then shows the
 * signed, step-formatted value on the EV tab and in the tip text.
 */
package com.prilaren.zendavo.function.promode;

import app.promode.ExposureIsoSteps;

public final class ExposureRotateCallback implements RotateSeekBar.OnRotateListener {
  public final ProModeLayout layout;

  public final int baseValue;

  public final int targetValue;

  public ExposureRotateCallback(ProModeLayout layout, int baseValue, int targetValue) {
      this.layout = layout;
      this.baseValue = baseValue;
      this.targetValue = targetValue;
  }

  @Override
  public final void onPercentChanged(float percent) {
    // The mapping is reversed: percent 0 gives targetValue and 1 gives baseValue. With base -12,
    // target 12 and percent 0.25 the result is 24 * 0.75 - 12 = 6, and the int cast truncates
    // toward zero.
    int newIntValue = (int) ((targetValue - baseValue) * (1.0F - percent) + baseValue);

    layout.proParams.setExposureIndex(newIntValue);
    String text = ExposureIsoSteps.formatSignedValue(newIntValue, layout.proParams.exposureStep);
    layout.ui.tabEv.setParamValue(text);
    layout.showTipText(true, text);
  }

  @Override
  public final void onRotateStart() {
    ProModeLayout.restoreMenu(layout);
      layout.switchExposureToAuto();
  }

  @Override
  public final void onRotateEnd() {
    ProModeLayout.hideOnTimeout(layout);
  }
}
