/*
 * Relays the load outcome of an HTML video web view to a callback. On success it forwards any load
 * info to the container's target and then calls c(); on failure it calls b() with an error naming
 * the code, description and URL. j casts its fields to wt, Zk and fj, the types the first
 * constructor stores.
 */
package app.screen;

import app.ads.response.VideoLoadInfo;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.Jz;
import com.google.android.gms.internal.ads.Zk;
import com.google.android.gms.internal.ads.fj;
import com.google.android.gms.internal.ads.ol;
import com.google.android.gms.internal.ads.wt;

public final class VideoWebViewCallback implements ol{
    public final Object webHolder;
    public final ViewGroup container;
    public final Object callback;

    public VideoWebViewCallback(wt webHolder, Zk container, fj callback) {
        this.webHolder = webHolder;
        this.container = container;
        this.callback = callback;
    }

    public VideoWebViewCallback(RelativeLayout slowShutterLayout1, ImageView imageView, RelativeLayout slowHint, WebView callback) {
        this.webHolder = imageView;
        this.container = slowHint;
        this.callback = callback;
    }

    @Override
    public void j(String description, int errorCode, String failingUrl, boolean success) {
        {
            fj fn = (fj) callback;
            wt holder = (wt) webHolder;
            if (success) {
                VideoLoadInfo loadInfo = holder.a.a;
                // Both the load info and the result of container.o.s() must be non-null, and s()
                // is called again for the forward.
                if (loadInfo != null && ((Zk)container).o.s() != null) {
                    ((Zk)container).o.s().A4(loadInfo);
                }
                fn.c();
            } else {
                // Throws NullPointerException here if webHolder is null, before any error is
                // reported.
                holder.getClass();
                // The error carries code 1, and its message joins errorCode, description and
                // failingUrl in that order.
                fn.b(new Jz(1, "Html video Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
            }
        }
    }
}
