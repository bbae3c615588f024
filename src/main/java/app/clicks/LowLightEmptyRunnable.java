/*
 * Runnable whose run() only reads a static position value and has no other effect.
 */
package app.clicks;

import com.prilaren.zendavo.activity.LowLightPreviewActivity;

final public class LowLightEmptyRunnable implements Runnable {

  public void run() {
      int i = LowLightPreviewActivity.defaultPosition;
  }
}
