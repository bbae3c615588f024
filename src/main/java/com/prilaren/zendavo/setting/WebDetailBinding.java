package com.prilaren.zendavo.setting;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The views of activity_web_detail that WebDetailActivity looks up.
 */
public final class WebDetailBinding {
    public final RelativeLayout container;
    public final ImageView backButton;
    public final RelativeLayout titleBar;
    public final WebView webView;

    public WebDetailBinding(RelativeLayout container, ImageView backButton, RelativeLayout titleBar, WebView webView) {
        this.container = container;
        this.backButton = backButton;
        this.titleBar = titleBar;
        this.webView = webView;
    }
}
