/*
 * Groups three untyped references; one constructor stores a layout and two image views, the other
 * stores a bootstrapper and a fresh plain object.
 */
package app.screen;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.album.AlbumScaleImageView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.bootstrap.AppBootstrapper;

public final class AnalyticsEventListener {
    public final Object engine;
    public final Object session;
    /**
     * The only non-final field, so it can be replaced after construction; the bootstrapper
     * constructor leaves it null.
     */
    public Object state;

    public AnalyticsEventListener(RelativeLayout otherLayout, ImageView initialImage, AlbumScaleImageView zoomedImage) {
        this.engine = otherLayout;
        this.session = initialImage;
        this.state = zoomedImage;
    }

    public AnalyticsEventListener(AppBootstrapper engine) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Not taken from an argument, so each instance gets its own distinct object.
        this.session = new Object();
        this.engine = engine;
    }
}
