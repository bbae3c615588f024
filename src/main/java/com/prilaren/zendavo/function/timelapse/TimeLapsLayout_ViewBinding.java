/*
 * Connects TimeLapsLayout's click handlers. It finds the capture tab, the interval tab and the
 * question icon under source, and gives each a debouncing listener that calls back into the target
 * layout. Both tabs reach the same handler, which tells them apart by view id.
 */
package com.prilaren.zendavo.function.timelapse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.risingcabbage.hd.camera.R;

public class TimeLapsLayout_ViewBinding implements Unbinder {
  public View captureTabView;
  public View intervalTabView;
  public View questionIconView;

  /**
   * findRequiredView throws if an id is absent, and its quoted text names the method that needed
   * the view.
   */
  public TimeLapsLayout_ViewBinding(TimeLapsLayout target, View source) {
    captureTabView = Utils.findRequiredView(source, R.id.tab_tl_capture, "method 'onClickTimeLapsTabs'");
    captureTabView.setOnClickListener(new TimeLapsLayout_ViewBinding$CaptureTabClickListener(target));
    intervalTabView = Utils.findRequiredView(source, R.id.tab_tl_interval, "method 'onClickTimeLapsTabs'");
    intervalTabView.setOnClickListener(new TimeLapsLayout_ViewBinding$IntervalTabClickListener(target));
    questionIconView = Utils.findRequiredView(source, R.id.icon_tl_info_question, "method 'onClickTlQuestionIcon'");
    questionIconView.setOnClickListener(new TimeLapsLayout_ViewBinding$QuestionIconClickListener(target));
  }

  /**
   * Does nothing, so the three listeners stay attached and keep their reference to the target.
   */
  @Override
  public void unbind() {
  }
}
