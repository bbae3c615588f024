package timer;

import app.camera.support.DisplayUtil;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.CameraController;

import widget.ExposureAnimator;

import java.util.Timer;

public final class TimerManager {
   public Timer timer;
   public long interval;
   public boolean running;
   public final CameraController settings;
   public final ExposureAnimator config;

   public TimerManager() {
      this.running = false;
      this.settings = CameraController.Holder.instance;
      ExposureAnimator animator = new ExposureAnimator(App.appContext);
      animator.duration = 2000;
      animator.autoDismiss = true;
      // The offset is given in dp and converted to pixels for the current display.
      animator.offsetY = DisplayUtil.dpToPx(210);
      this.config = animator;
   }

   /**
    * The instance is created on first access to Holder, and class initialization makes that happen
    * exactly once.
    */
   public static final class Holder {
      public static final TimerManager instance = new TimerManager();
   }
}
