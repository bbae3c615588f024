/*
 * Receives a Bitmap result and posts a PanoramaRunnable with action 0 to the main thread, which
 * shows it in the indicator view and recycles the previous preview bitmap.
 */
package app.panorama;

import app.camera.support.ThreadUtil;

import android.graphics.Bitmap;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;

public final class PanoramaBitmapCallback implements ResultCallback {

    public final PanoramaIndicatorView indicator;

    public PanoramaBitmapCallback(PanoramaIndicatorView indicatorView) {
        indicator = indicatorView;
    }

    @Override
    public final void onResult(Object result) {
        Bitmap img = (Bitmap) result;
        int n = PanoramaIndicatorView.INDICATOR_WIDTH;
        ThreadUtil.runOnMainThread(new PanoramaRunnable(0,indicator,img));
    }
}
