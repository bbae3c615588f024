package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class TextItemBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppUITextView valueText;

  /**
   * rootLayout is accepted but not stored. rootView and valueText are the only views kept.
   */
  public TextItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull AppUITextView valueText) {
    this.rootView = rootView;
    this.valueText = valueText;
  }
}
