package app.camera.listener;

import com.prilaren.zendavo.view.ScaleImageView;

import gesture.Callback2;

public final class ScaleImageRunnable implements Runnable {
    public final String key;
    public final Callback2 callback;
    public final ScaleImageView view;

    public ScaleImageRunnable(ScaleImageView scaleImageView, String s) {
        this.view = scaleImageView;
        this.key = s;
        this.callback = null;
    }

    @Override
    public final void run() {
        // Loads the image for key, always with a null callback.
        view.loadImage(key, callback);
    }
}
