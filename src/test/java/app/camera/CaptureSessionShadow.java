package app.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Stands in for the device's Camera2 capture pipeline: Robolectric's session drops the requests it
 * is given; this one keeps the last repeating and the last single request (and every single one in
 * captures, for a series), as the sensor would run them, and answers a capture with a frame on each
 * of its target surfaces, so a JPEG reader gets an image (JpegImage hands out a real JPEG made with
 * Bitmap.compress as its plane). Use with
 * {@code @Config(shadows = {CaptureSessionShadow.class, CaptureSessionShadow.JpegImage.class})}.
 */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
public class CaptureSessionShadow extends ShadowCameraCaptureSessionImpl {
    public static volatile CaptureRequest repeating, captured;
    public static final java.util.List<CaptureRequest> captures = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    @Implementation
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) {
        repeating = request;
        return 1;
    }

    @Override
    @Implementation
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) {
        captured = request;
        captures.add(request);
        for (Surface target : request.getTargets()) {
            Canvas canvas = target.lockCanvas(null);
            target.unlockCanvasAndPost(canvas);
        }
        return 1;
    }

    /** An image of a JPEG reader: its one plane holds a small JPEG. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class JpegImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        private Image image;

        @Implementation
        protected Image.Plane[] getPlanes() throws Exception {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40, 120, 200));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane", true, image.getClass().getClassLoader());
            return new Image.Plane[]{(Image.Plane) ReflectionHelpers.callConstructor(plane, ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(out.toByteArray())))};
        }
    }
}
