/*
 * Holds a root layout, an icon, two plain value texts and a bold label.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class TextPairBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppUITextView valueOne;

  @NonNull
  public final AppUITextView valueTwo;

  @NonNull
  public final AppUIBoldTextView labelText;

  /**
   * valueOne and valueTwo share a type, so their order in a call is the only thing that tells them
   * apart. Each argument is stored in its matching field.
   */
  public TextPairBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull AppUITextView valueOne, @NonNull AppUITextView valueTwo,
      @NonNull AppUIBoldTextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.labelText = labelText;
  }
}
