/*
 * A Handler bound to the given Looper, optionally with a message callback; it adds no behaviour of
 * its own.
 */
package telemetry.service;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
   public MainHandler(Looper looper) {
      super(looper);
      Looper.getMainLooper();
   }

   public MainHandler(Looper looper, Handler.Callback callback) {
      super(looper, callback);
   }
}
