/*
 * Runs one of two actions on target and argument, chosen by action. Action 0 puts a Bitmap into a
 * PanoramaIndicatorView; any other action treats target as a TransportHolder, builds an event from
 * its transport at d_2.HIGHEST, hands it on, and counts down the CountDownLatch in argument.
 */
package app.panorama;

import app.camera.support.BitmapUtils;

import android.graphics.Bitmap;

import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;
import com.makeramen.roundedimageview.RoundedImageView;

import formatting.StringFormatter;

import java.util.concurrent.CountDownLatch;

import q2.d_2;

import reporting.TransportHolder;

import transport.j_2;
import transport.s_2;
import transport.t_2;

public final class PanoramaRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public PanoramaRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                PanoramaIndicatorView v = (PanoramaIndicatorView) target;
                RoundedImageView imageView = v.views.imgIndicatorPanorama;
                Bitmap img = (Bitmap) argument;

                // The new bitmap is set on the view before the old one is recycled, so the view no
                // longer shows the old bitmap when it is recycled.
                imageView.setImageBitmap(img);
                BitmapUtils.recycleSafely(v.previewBitmap);
                v.previewBitmap = img;
                break;
            default:
                d_2 priority = d_2.HIGHEST;
                TransportHolder holder = (TransportHolder) target;
                s_2 transport = holder.transport;
                // A failed check throws before the countdown, so the latch is not released.
                if (!StringFormatter.isTransportImpl(transport)) {
                    throw new IllegalArgumentException("Expected instance of TransportImpl.");
                }

                j_2 event = transport.a.d(priority);
                t_2.a().d.a(event,1);
                ((CountDownLatch)argument).countDown();
        }
    }
}
