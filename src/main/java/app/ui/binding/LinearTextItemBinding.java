/*
 * Holds a linear root and one bold label.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class LinearTextItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppUIBoldTextView labelText;

  /**
   * Of the two LinearLayout arguments, only the first, rootView, is stored.
   */
  public LinearTextItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull AppUIBoldTextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }
}
