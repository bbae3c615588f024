/*
 * Keeps only the root layout of a view made of an icon and a bold title.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class HeaderBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * iconView and titleText are accepted but not stored.
   */
  public HeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull AppUIBoldTextView titleText) {
    this.rootView = rootView;
  }
}
