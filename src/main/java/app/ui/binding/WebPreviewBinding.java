/*
 * Holds an image view, a RelativeLayout and a WebView from the caller; the separate rootView
 * parameter is not stored, only the layout argument.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class WebPreviewBinding {
    public final ImageView imageView;
    public final RelativeLayout layout;
    public final WebView webView;

    public WebPreviewBinding(RelativeLayout rootView, ImageView imageView,
                             RelativeLayout layout, WebView webView) {
        this.imageView = imageView;
        this.layout = layout;
        this.webView = webView;
    }
}
