/*
 * Holds a vertical seek bar, its bold value text and a layout that holds them.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.VerticalSeekBar;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class SeekBarBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final AppUIBoldTextView valueText;

  /**
   * rootView is filled from the second argument, not the first; outerLayout is accepted but not
   * stored.
   */
  public SeekBarBinding(@NonNull RelativeLayout outerLayout, @NonNull RelativeLayout rootView,
      @NonNull VerticalSeekBar seekBar, @NonNull AppUIBoldTextView valueText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.valueText = valueText;
  }
}
