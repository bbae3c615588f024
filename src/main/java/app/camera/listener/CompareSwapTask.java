/*
 * Installs a new pair of bitmaps in a comparison view and redraws it.
 */
package app.camera.listener;

import android.graphics.Bitmap;

import app.camera.support.BitmapUtils;

import com.prilaren.zendavo.view.CompareImageView;

public final class CompareSwapTask implements Runnable {
    public final CompareImageView view;
    public final Bitmap firstBitmap;
    public final Bitmap secondBitmap;

    public CompareSwapTask(CompareImageView view, Bitmap firstBitmap, Bitmap secondBitmap) {
        this.view = view;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
    }

    @Override
    public final void run() {
        // A bitmap is recycled only when it is actually replaced, so posting the same pair again
        // keeps the shown bitmaps alive. After this runs, the view owns both new bitmaps, and a
        // later swap through this task recycles them.
        Bitmap oldFirst = view.leftBitmap;
        if (oldFirst != firstBitmap) {
            BitmapUtils.recycleSafely(oldFirst);
        }
        Bitmap oldSecond = view.rightBitmap;
        if (oldSecond != secondBitmap) {
            BitmapUtils.recycleSafely(oldSecond);
        }
        view.leftBitmap = firstBitmap;
        view.rightBitmap = secondBitmap;
        view.invalidate();
    }
}
