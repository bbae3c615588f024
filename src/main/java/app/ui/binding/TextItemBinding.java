/*
 * Inflates a text item layout and keeps its root and bold text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

public final class TextItemBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * title holds the view passed as valueText, which inflate() finds under R.id.tv_item_text.
   */
  @NonNull
  public final AppUIBoldTextView title;

  /**
   * rootLayout is accepted but not stored. root and title are the only views kept.
   */
  public TextItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull AppUIBoldTextView valueText) {
    this.root = rootView;
    this.title = valueText;
  }

  public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated without attaching, so the caller adds root to a parent; parent only supplies layout
    // parameters. The lookup result is not checked, so a missing ID leaves title null.
    RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.controls_item_text, parent, false);
    return new TextItemBinding(root, root, root.findViewById(R.id.tv_item_text));
  }
}
