package app.camera.listener;

import com.prilaren.zendavo.view.ScaleImageView;

import camera.gesture.ResultCallback;

public final class ScaleImageRunnable implements Runnable {
    public final String key;
    public final ResultCallback callback;
    public final ScaleImageView view;

    public ScaleImageRunnable(ScaleImageView scaleImageView, String s) {
        this.view = scaleImageView;
        this.key = s;
        this.callback = null;
    }

    @Override
    public final void run() {
        // Decodes the image for key on this thread, always with a null callback.
        view.loadBitmap(key, callback);
    }
}
