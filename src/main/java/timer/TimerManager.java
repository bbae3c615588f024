/*
 * Process-wide holder for repeat-timer state, the camera controller and a toast view. The view is
 * set to show messages for two seconds, with a hide animation, at a 210 dp offset.
 */
package timer;

import app.camera.support.DisplayUtil;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.CameraController;

import app.camera.listener.ToastView;

import java.util.Timer;

public final class TimerManager {
   public Timer timer;
   public long interval;
   public boolean running;
   public final CameraController settings;
   public final ToastView config;
   /** What each RepeatTask tick runs (app.task.ActionRunnable's default case): the fast burst's next shot (CameraController.startFastBurst). */
   public Delegate delegate;

   public static final class Delegate {
      public Repeatable target;
   }

   public interface Repeatable {
      void onRepeat();
   }

   public TimerManager() {
      this.running = false;
      this.settings = CameraController.Holder.instance;
      ToastView animator = new ToastView(App.appContext);
      animator.displayDelayMs = 2000;
      animator.setNeedHideAnim(true);
      // Converting from dp keeps the offset the same physical distance on any screen density.
      animator.offsetY = DisplayUtil.dpToPx(210);
      this.config = animator;
   }

   public static final class Holder {
      /**
       * Created on first access to Holder; JVM class initialisation makes that happen once, even
       * across threads.
       */
      public static final TimerManager instance = new TimerManager();
   }
}
