package com.prilaren.zendavo.edit.bottompanel.hsl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilaren.zendavo.view.PivotSeekbar;
import com.risingcabbage.hd.camera.R;

import bindutil.ViewFinder;

public class EditAdjustHslPanelLayout_ViewBinding implements Unbinder {
  public EditAdjustHslPanelLayout_ViewBinding(EditAdjustHslPanelLayout target, View source) {
    super();
    // The array order must stay H, S, L to match the annotation, because callers index both lists
    // by channel.
    target.sbHslList = ViewFinder.listFilteringNull(new PivotSeekbar[]{ViewFinder.findRequiredViewAsType(source, R.id.sb_hsl_h, "field \'sbHslList\'", PivotSeekbar.class), ViewFinder.findRequiredViewAsType(source, R.id.sb_hsl_s, "field \'sbHslList\'", PivotSeekbar.class), ViewFinder.findRequiredViewAsType(source, R.id.sb_hsl_l, "field \'sbHslList\'", PivotSeekbar.class)});
    target.tvHslValueList = ViewFinder.listFilteringNull(new TextView[]{ViewFinder.findRequiredViewAsType(source, R.id.tv_hsl_h_value, "field \'tvHslValueList\'", TextView.class), ViewFinder.findRequiredViewAsType(source, R.id.tv_hsl_s_value, "field \'tvHslValueList\'", TextView.class), ViewFinder.findRequiredViewAsType(source, R.id.tv_hsl_l_value, "field \'tvHslValueList\'", TextView.class)});
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
