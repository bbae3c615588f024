package app.image;

import android.graphics.BitmapFactory;

import com.prilaren.zendavo.view.CompareImageView;

/**
 * Loads a tutorial's before and after pictures from their files into the comparison view, off the
 * main thread.
 */
public final class CompareBitmapTask implements Runnable {
    public final CompareImageView view;
    public final String beforePath;
    public final String afterPath;

    public CompareBitmapTask(CompareImageView view, String beforePath, String afterPath) {
        this.view = view;
        this.beforePath = beforePath;
        this.afterPath = afterPath;
    }

    @Override
    public void run() {
        view.leftBitmap = BitmapFactory.decodeFile(beforePath);
        view.rightBitmap = BitmapFactory.decodeFile(afterPath);
        view.postInvalidate();
    }
}
