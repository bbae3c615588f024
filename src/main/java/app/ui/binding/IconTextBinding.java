/*
 * Holds a linear root, an icon and a value text.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class IconTextBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUITextView valueText;

  /**
   * rootView and rootLayout have the same type; the first is stored and the second is not, so
   * their order in a call matters.
   */
  public IconTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull ImageView iconView, @NonNull AppUITextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.valueText = valueText;
  }
}
