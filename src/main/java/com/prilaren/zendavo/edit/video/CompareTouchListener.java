/*
 * Forwards raw touch events on the compare button to the activity's onTouchIvCompare. The boolean
 * it returns decides whether the touch is consumed.
 */
package com.prilaren.zendavo.edit.video;

import android.view.MotionEvent;
import android.view.View;

public final class CompareTouchListener implements View.OnTouchListener {
  private final EditVideoActivity activity;

  public CompareTouchListener(EditVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return this.activity.onTouchIvCompare(view, event);
  }
}
