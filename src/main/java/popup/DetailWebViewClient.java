/*
 * Keeps each link inside the same WebView: logs the URL, loads it there itself and returns true.
 */
package popup;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DetailWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("webview", "url: " + url);
        view.loadUrl(url);
        return true;
    }
}
