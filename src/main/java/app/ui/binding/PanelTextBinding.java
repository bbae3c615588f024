/*
 * Holds a root layout, an icon, a plain title text and a bold value text, each set once.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class PanelTextBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUITextView titleText;

  @NonNull
  public final AppUIBoldTextView valueText;

  /**
   * Every argument is stored, one field per parameter, in the same order.
   */
  public PanelTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull AppUITextView titleText, @NonNull AppUIBoldTextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
