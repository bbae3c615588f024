/*
 * Holds a root layout and three bold labels.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class TripleTextBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppUIBoldTextView labelOne;

  @NonNull
  public final AppUIBoldTextView labelTwo;

  @NonNull
  public final AppUIBoldTextView labelThree;

  /**
   * The three labels share a type and are stored by position; rootLayout is taken but not kept.
   */
  public TripleTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull AppUIBoldTextView labelOne, @NonNull AppUIBoldTextView labelTwo,
      @NonNull AppUIBoldTextView labelThree) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }
}
