/*
 * Turns touch events into a pinch transform of zoom, rotation and pan, and into single-finger move
 * callbacks. Each two-finger move posts an incremental scale, an optional rotation and a midpoint
 * translation onto matrixHolder.after, then reports the resulting scale to the ZoomListener.
 * One-finger events go to the TouchListener and can also translate the same matrix. touchMode
 * records whether the gesture became a pinch, and that decides how the final ACTION_UP and any
 * leftover one-finger moves are handled.
 */
package camera.gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.camera.support.GeometryUtil;

public final class ZoomTouchHandler {
   /**
    * Scale bounds applied on every pinch step. The current scale is derived from the matrices by
    * GeometryUtil.computeTransform.
    */
   public float maxScale = 5.0F;
   public float minScale = 1.0F;
   public final boolean scaleEnabled;
   public boolean rotateEnabled;
   public final GeometryUtil.TransformInput matrixHolder;
   /**
    * Finger positions at the previous pinch step. A second finger going down resets them to null,
    * so the next move seeds them again.
    */
   public PointF pinchStart1;
   public PointF pinchStart2;
   public boolean translateEnabled;
   public boolean boundsLimited;
   public TouchListener config;
   public ZoomListener listener;
   public PointF downPoint = new PointF(0.0F, 0.0F);
   /**
    * 0 before any touch, 1 after a single-finger down, and 2 once two pointers are seen.
    */
   public int touchMode;

   public ZoomTouchHandler() {
      this.touchMode = 0;
      GeometryUtil.TransformInput input = new GeometryUtil.TransformInput();
      this.matrixHolder = input;
      this.rotateEnabled = true;
      this.translateEnabled = false;
      this.scaleEnabled = true;
      input.before = new Matrix();
      input.after = new Matrix();
   }

   public final boolean onTouchEvent(MotionEvent event) {
      // Three or more fingers are declined entirely.
      if (event.getPointerCount() > 2) {
         return false;
      } else {
         GeometryUtil.TransformInput holder = this.matrixHolder;
         if (event.getPointerCount() == 2) {
            if (this.listener == null) {
               return false;
            }

            this.touchMode = 2;
            if (!this.scaleEnabled) {
               return false;
            }

            switch(event.getActionMasked()) {
            case 2:
               PointF current1 = new PointF(event.getX(0), event.getY(0));
               PointF current2 = new PointF(event.getX(1), event.getY(1));
               // On the first move after a reset, the positions are compared with themselves,
               // which gives factor 1, no rotation and no translation.
               if (this.pinchStart1 == null) {
                  this.pinchStart1 = current1;
                  this.pinchStart2 = current2;
               }

               float dx = current1.x - current2.x;
               float dy = current1.y - current2.y;
               double distance = Math.sqrt(dy * dy + dx * dx);
               float startDx = this.pinchStart1.x - this.pinchStart2.x;
               float startDy = this.pinchStart1.y - this.pinchStart2.y;
               // Ratio of the current finger spread to the spread at the previous step. Spreads of
               // 100 px and then 110 px give 1.1.
               float factor = (float)(distance / Math.sqrt(startDy * startDy + startDx * startDx));
               PointF startCenter = new PointF((this.pinchStart1.x + this.pinchStart2.x) / 2.0F, (this.pinchStart1.y + this.pinchStart2.y) / 2.0F);
               PointF center = new PointF((current1.x + current2.x) / 2.0F, (current1.y + current2.y) / 2.0F);
               double scale = GeometryUtil.computeTransform(holder).scale;
               boolean doScale = true;
               // Keep the resulting scale within [minScale, maxScale]
               if (scale > (double)this.maxScale) {
                  // A scale that is already out of range is pulled straight back: scale 6 with a
                  // maximum of 5 gives factor 5/6, whatever the fingers did.
                  factor = this.maxScale / (float)scale;
               } else if (scale < (double)this.minScale) {
                  factor = this.minScale / (float)scale;
               } else if (factor > 1.0F) {
                  // Example: scale 4.5 and factor 1.2 would reach 5.4, so the factor becomes
                  // 5/4.5, about 1.11, and the scale lands on 5.
                  if ((double)factor * scale > (double)this.maxScale) {
                     factor = this.maxScale / (float)scale;
                  }
               } else if (factor < 1.0F) {
                  if ((double)factor * scale < (double)this.minScale) {
                     factor = this.minScale / (float)scale;
                  }
               } else {
                  // A factor of exactly 1 leaves the scale untouched.
                  doScale = false;
               }

               Matrix matrix = holder.after;
               if (doScale) {
                  // Post-concatenation around the previous midpoint stacks each step on top of
                  // everything applied before it.
                  matrix.postScale(factor, factor, startCenter.x, startCenter.y);
               }

               if (this.rotateEnabled) {
                  // Change, in degrees, in the angle of the vector between the two fingers since
                  // the last step.
                  float degrees = (float)(Math.toDegrees(Math.atan2((double)(current1.y - current2.y), (double)(current1.x - current2.x))) - Math.toDegrees(Math.atan2((double)(this.pinchStart1.y - this.pinchStart2.y), (double)(this.pinchStart1.x - this.pinchStart2.x))));
                  matrix.postRotate(degrees, startCenter.x, startCenter.y);
               }

               // Moves the content along with the fingers' midpoint.
               matrix.postTranslate(center.x - startCenter.x, center.y - startCenter.y);
               // Storing the current points makes the next step relative to this one, not to the
               // start of the gesture.
               this.pinchStart1 = current1;
               this.pinchStart2 = current2;
               GeometryUtil.TransformResult result = GeometryUtil.computeTransform(holder);
               this.listener.onScale((float)result.scale);
               return true;
            // ACTION_POINTER_DOWN: a second finger arrived, so the previous positions are
            // discarded and the listener is told a gesture begins.
            case 5:
               this.pinchStart1 = null;
               this.pinchStart2 = null;
               this.listener.onGestureStart();
               return true;
            default:
               return true;
            }
         } else {
            if (this.config == null) {
               return false;
            }

            PointF point = new PointF(event.getX(), event.getY());
            switch(event.getActionMasked()) {
            case 0:
               // ACTION_DOWN starts a single-finger gesture and records the reference point for
               // move deltas.
               this.touchMode = 1;
               this.downPoint = new PointF(event.getX(), event.getY());
               this.config.onDown(point);
               return true;
            case 1:
               // After a pinch, lifting the last finger ends the zoom gesture instead of reporting
               // an up to the TouchListener.
               if (this.touchMode == 2) {
                  this.listener.onGestureEnd();
                  return true;
               }

               this.config.onUp(point);
               return true;
            case 2:
               // A finger left over from a pinch does not drag.
               if (this.touchMode == 2) {
                  return true;
               } else {
                  // Only a move of more than 1 px on either axis counts, and the reference point
                  // then advances. A 5 px drag that arrives as two events of 2 px and 3 px
                  // therefore translates by 2 and then by 3.
                  if (!(Math.abs(event.getX() - this.downPoint.x) <= 1.0D) || !(Math.abs(event.getY() - this.downPoint.y) <= 1.0D)) {
                     if (this.translateEnabled) {
                        holder.after.postTranslate(event.getX() - this.downPoint.x, event.getY() - this.downPoint.y);
                     }

                     this.config.onMove(point);
                     this.downPoint = new PointF(event.getX(), event.getY());
                  }
               }

               return true;
            default:
               return true;
            }
         }
      }
   }

   public interface TouchListener {
      void onDown(PointF point);

      void onMove(PointF point);

      void onUp(PointF point);
   }

   public interface ZoomListener {
      void onGestureEnd();

      void onGestureStart();

      void onScale(float scale);
   }
}
