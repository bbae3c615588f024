/*
 * Holds the views of a third billing layout as final fields set only by the constructor. Here each
 * purchase option is a ConstraintLayout container with its own loading image, unlike the two other
 * billing bindings.
 */
package screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * View binding of DEBillingActivity's layout (0x7f0c0020).
 */
public final class DEBillingBinding {
    public final ScrollView rootView;
    public final ConstraintLayout yearlyButton;
    public final ConstraintLayout oneTimeButton;
    /**
     * restoreButton is an ImageView and closeButton a bold text view, the reverse of the other
     * billing bindings, so code shared with them cannot treat these fields alike.
     */
    public final ImageView restoreButton;
    public final ImageView oneTimeLoading;
    public final ImageView yearlyLoading;
    public final RelativeLayout topBar;
    public final AppUIBoldTextView closeButton;
    public final AppUITextView oneTimePriceText;
    public final AppUITextView oneTimePurchaseButton;
    public final AppUIMediumTextView yearlyPurchaseButton;
    public final AppUITextView yearlyPriceButton;
    public final AppUITextView yearlyPriceText;

    /**
     * Arguments bind by position. Four AppUITextView, three ImageView and two ConstraintLayout
     * parameters sit among them, so a swapped pair of one type compiles but binds the wrong view.
     */
    public DEBillingBinding(ScrollView rootView, ConstraintLayout yearlyButton, ConstraintLayout oneTimeButton,
                            ImageView restoreButton, ImageView oneTimeLoading, ImageView yearlyLoading,
                            RelativeLayout topBar, AppUIBoldTextView closeButton, AppUITextView oneTimePriceText,
                            AppUITextView oneTimePurchaseButton, AppUIMediumTextView yearlyPurchaseButton,
                            AppUITextView yearlyPriceButton, AppUITextView yearlyPriceText) {
        this.rootView = rootView;
        this.yearlyButton = yearlyButton;
        this.oneTimeButton = oneTimeButton;
        this.restoreButton = restoreButton;
        this.oneTimeLoading = oneTimeLoading;
        this.yearlyLoading = yearlyLoading;
        this.topBar = topBar;
        this.closeButton = closeButton;
        this.oneTimePriceText = oneTimePriceText;
        this.oneTimePurchaseButton = oneTimePurchaseButton;
        this.yearlyPurchaseButton = yearlyPurchaseButton;
        this.yearlyPriceButton = yearlyPriceButton;
        this.yearlyPriceText = yearlyPriceText;
    }
}
