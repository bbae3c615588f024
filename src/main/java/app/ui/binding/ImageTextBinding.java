package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class ImageTextBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUIBoldTextView labelText;

  /**
   * rootLayout is accepted but not stored. rootView is the only RelativeLayout this binding keeps.
   */
  public ImageTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView iconView, @NonNull AppUIBoldTextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
