package app.camera.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.Fd;
import com.google.android.gms.internal.ads.LW;
import com.google.android.gms.internal.ads.No;
import com.google.android.gms.internal.ads.OG;
import com.google.android.gms.internal.ads.QG;
import com.google.android.gms.internal.ads.Uk;
import com.google.android.gms.internal.ads.Zk;
import com.google.android.gms.internal.ads.nH;
import com.google.android.gms.internal.ads.nn;
import com.google.android.gms.internal.ads.wW;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import N2.d0_2;

/**
 * One runnable for several separate tasks chosen by kind. The payload's type depends on kind, and
 * a mismatch throws ClassCastException when run() is called.
 */
public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public MultiActionRunnable(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 finishes the video only while a camera device is open.
                if (((CameraConfig) this.payload).camera != null) {
                    CameraConfig.finishVideo((CameraConfig) this.payload, false);
                    return;
                }
                return;
            case 1:
                Zk zk = ((Uk) this.payload).o;
                d0_2 stateTracker = zk.o.e0;
                stateTracker.e = true;
                if (stateTracker.d) {
                    stateTracker.a();
                }
                M2.n_2 overlay = zk.o.l0();
                if (overlay != null) {
                    overlay.z.removeView(overlay.t);
                    overlay.B4(true);
                    return;
                }
                return;
            case 2:
                ((nn) this.payload).a.d.b();
                return;
            case 3:
                ((No) this.payload).c = false;
                return;
            case 4:
                ((QG) this.payload).d();
                return;
            case 5:
                ((WebView) this.payload).destroy();
                return;
            case 6:
                LW lw = (LW) this.payload;
                lw.getClass();
                int i = OG.a;
                wW target = lw.b.o.D;
                target.A(target.D(), 1010, new Fd(15, (byte) 0));
                return;
            default:
                // The default kind builds JSON with the app name, the app icon as a PNG data URI
                // (null if there is no icon), and the stored info map, then passes it on as a
                // string.
                q3.v_2 formAssets = (q3.v_2) this.payload;
                Context context = formAssets.a;
                JSONObject json = new JSONObject();
                try {
                    json.put("app_name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
                    Drawable applicationIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                    String str = null;
                    if (applicationIcon != null) {
                        Bitmap createBitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(createBitmap);
                        applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        applicationIcon.draw(canvas);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        // Flag 2 is Base64.NO_WRAP, so the data URI contains no line breaks.
                        str = "data:image/png;base64," + String.valueOf(Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2));
                    }
                    json.put("app_icon", str);
                    json.put("stored_infos_map", formAssets.h.a());
                } catch (JSONException e2) {
                }
                formAssets.g.g.a("UMP_configureFormWithAppAssets", json.toString());
                return;
        }
    }

    /**
     * Kind 5 destroys its payload as a WebView, so nHVar.d must be one.
     */
    public MultiActionRunnable(nH nHVar) {
        this.kind = 5;
        this.payload = nHVar.d;
    }

    /**
     * Kind 6; the long argument is not stored.
     */
    public MultiActionRunnable(LW lw, long j) {
        this.kind = 6;
        this.payload = lw;
    }
}
