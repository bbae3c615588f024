/*
 * Holds just the root layout of a card that also has a title and a message text.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class CardTextBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Only rootView is kept; the card and both text views are taken but not stored.
   */
  public CardTextBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull AppUITextView titleText, @NonNull AppUITextView messageText) {
    this.rootView = rootView;
  }
}
