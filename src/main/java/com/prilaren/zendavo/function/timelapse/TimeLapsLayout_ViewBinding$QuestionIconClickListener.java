/*
 * Click listener for the question icon that calls onClickTlQuestionIcon on its target; its
 * DebouncingOnClickListener base drops rapid repeat taps before doClick.
 */
package com.prilaren.zendavo.function.timelapse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TimeLapsLayout_ViewBinding$QuestionIconClickListener extends DebouncingOnClickListener {
  public final TimeLapsLayout target;

  public TimeLapsLayout_ViewBinding$QuestionIconClickListener(TimeLapsLayout target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickTlQuestionIcon();
  }
}
