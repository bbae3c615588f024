/*
 * Keeps a root layout, an icon and a content layout from a screen that also holds a title text and
 * a web view.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class WebViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * titleText and webView are accepted but not stored, so the binding offers no way to reach the
   * web view.
   */
  public WebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
  }
}
