/*
 * Layout that clips its children to a nine-patch chat-bubble shape. The constructor sets the
 * largest mask box from the screen size and picks one of two bubble bitmaps from the view's tag.
 * setRatio resizes the mask inside that box. dispatchDraw draws the children into an offscreen
 * layer, then draws the stretched nine-patch over them with DST_IN, so only pixels under the
 * bubble stay visible.
 */
package com.prilaren.feedback.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.prilaren.feedback.R;

public class BubbleMaskFrame extends RelativeLayout {
    public final Paint maskPaint;
    public final Bitmap maskBitmap;

    public int maskWidth;
    public int maskHeight;

    /**
     * Screen-derived pixel bounds for the mask; on a 1080x1920 screen they are 540 and 480.
     */
    public final int halfWidth;
    public final int quarterHeight;

    public BubbleMaskFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        halfWidth = dm.widthPixels / 2;
        quarterHeight = dm.heightPixels / 4;

        this.maskHeight = quarterHeight;
        this.maskWidth = halfWidth;

        // The tag must be a numeric string; "0" picks the user bubble and any other number the
        // other bitmap, while a missing or non-numeric tag makes construction throw.
        if (Integer.parseInt((String)getTag())==0) {
            this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.feedback_user_pop);
        }else{
            this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.feedback_knight_pop);
        }
        Paint paint = new Paint();
        paint.setColor(0xffff0000);
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int saveFlags = Canvas.ALL_SAVE_FLAG;
        // The offscreen layer makes DST_IN blend against the children only, not against what is
        // already on the canvas; restore merges the clipped result back.
        canvas.saveLayer(null, null, saveFlags);
        super.dispatchDraw(canvas);

        Rect dst = new Rect(0, 0, maskWidth, maskHeight);
        NinePatch ninePatch = new NinePatch(maskBitmap, maskBitmap.getNinePatchChunk(), null);
        ninePatch.draw(canvas, dst, maskPaint);
        canvas.restore();
    }

    /**
     * ratio is width over height, and zero or negative values count as square. On a 1080x1920
     * screen, ratio 2 gives 2*480=960>540, so the mask is 540x270; ratio 0.5 gives 240≤540, so it
     * is 240x480.
     */
    public void setRatio(double ratio) {
        if (ratio <= 0) {
            ratio = 1;
        }

        if (ratio * quarterHeight > halfWidth) {
            this.maskWidth = halfWidth;
            this.maskHeight = (int) (maskWidth / ratio);
        } else {
            this.maskHeight = quarterHeight;
            this.maskWidth = (int) (maskHeight * ratio);
        }
        // Redraws so dispatchDraw uses the new mask size.
        this.invalidate();;
    }

}
