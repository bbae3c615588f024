/*
 * Runnable that holds two untyped arguments and an integer kind. Kind 0 dismisses the low-light
 * screen's loading dialog and then may show a pop ad. Every other kind writes the second argument,
 * as a string, to the path given by the first.
 */
package app.clicks;

import app.ads2.PopAdManager;
import app.dialog.LoadingDialog;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import util.FileUtils;

final public class DualArgRunnable implements Runnable {

  public final int kind;

  public final Object first;

  public final Object second;

  public DualArgRunnable(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  public void run() {
    switch (kind) {
    case 0: {
          int i = LowLightPreviewActivity.defaultPosition;
          final LowLightPreviewActivity activity = (LowLightPreviewActivity)this.first;
          ((LoadingDialog)this.second).dismiss();
          PopAdManager.showPopAdIfNeeded(activity.binding.root, new app.callbacks.SaveResultCallback());
          break;
    }
    // first is the file path and second is the text content; both must be Strings or the casts
    // throw.
    default: { FileUtils.writeFile((String)this.first, (String)this.second); break; }
    }
  }
}
