/*
 * Pairs a root layout with one icon view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class IconBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  /**
   * The fields are named root and icon, not after the parameters rootView and iconView.
   */
  public IconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView) {
    this.root = rootView;
    this.icon = iconView;
  }
}
