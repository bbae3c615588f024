/*
 * Fills EditAdjustHslPanelLayout's slider and label lists when ButterKnife binds that layout,
 * looking up each view by id in the source view. Every lookup is required, so a missing or wrongly
 * typed view fails during binding instead of leaving a gap in a list. Each list keeps the h, s, l
 * id order.
 */
package com.prilaren.zendavo.edit.bottompanel.hsl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilaren.zendavo.view.PivotSeekbar;
import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class EditAdjustHslPanelLayout_ViewBinding implements Unbinder {
  public EditAdjustHslPanelLayout_ViewBinding(EditAdjustHslPanelLayout target, View source) {
    super();
    target.sbHslList = Utils.listFilteringNull(new PivotSeekbar[]{Utils.findRequiredViewAsType(source, R.id.sb_hsl_h, "field \'sbHslList\'", PivotSeekbar.class), Utils.findRequiredViewAsType(source, R.id.sb_hsl_s, "field \'sbHslList\'", PivotSeekbar.class), Utils.findRequiredViewAsType(source, R.id.sb_hsl_l, "field \'sbHslList\'", PivotSeekbar.class)});
    target.tvHslValueList = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tv_hsl_h_value, "field \'tvHslValueList\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_hsl_s_value, "field \'tvHslValueList\'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_hsl_l_value, "field \'tvHslValueList\'", TextView.class)});
  }

  /**
   * Unbinding leaves both lists in place on the target; no view references are cleared.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
