/*
 * Holds the views of a second billing layout as final fields, all given to the constructor with no
 * lookups or null checks.
 */
package screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * View binding of CBillingActivity's layout (0x7f0c001f).
 */
public final class CBillingBinding {
    public final ScrollView rootView;
    public final ImageView closeButton;
    public final ImageView loadingView;
    public final ImageView priceContainer;
    public final RelativeLayout topBar;
    public final AppUIBoldTextView purchaseButton;
    public final AppUIBoldTextView priceText;
    public final AppUITextView restoreButton;
    /**
     * Compared with BillingBinding, the two option types are swapped: oneTimeButton is a medium
     * text view here and yearlyButton a plain one.
     */
    public final AppUIMediumTextView oneTimeButton;
    public final AppUITextView yearlyButton;

    /**
     * Arguments bind by position. The three ImageViews, the two AppUITextViews (restoreButton,
     * yearlyButton) and the two bold ones (purchaseButton, priceText) can each be swapped without
     * a compile error.
     */
    public CBillingBinding(ScrollView rootView, ImageView closeButton, ImageView loadingView, ImageView priceContainer,
                           RelativeLayout topBar, AppUIBoldTextView purchaseButton, AppUIBoldTextView priceText,
                           AppUITextView restoreButton, AppUIMediumTextView oneTimeButton, AppUITextView yearlyButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.priceContainer = priceContainer;
        this.topBar = topBar;
        this.purchaseButton = purchaseButton;
        this.priceText = priceText;
        this.restoreButton = restoreButton;
        this.oneTimeButton = oneTimeButton;
        this.yearlyButton = yearlyButton;
    }
}
