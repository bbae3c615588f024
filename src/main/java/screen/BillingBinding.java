/*
 * Keeps the views of the billing screen's layout as final fields, all passed in at construction;
 * nothing is looked up, inflated or checked for null here.
 */
package screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.prilaren.zendavo.view.IconTextView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * View binding of BillingActivity's layout (0x7f0c001e).
 */
public final class BillingBinding {
    public final ScrollView rootView;
    public final ImageView closeButton;
    public final ImageView loadingView;
    public final ImageView priceContainer;
    public final RelativeLayout topBar;
    /**
     * removeAdsBadge, yearlyBadge and titleText exist only in this binding, not in
     * CBillingBinding, so code shared across the billing screens cannot rely on them.
     */
    public final AppUITextView removeAdsBadge;
    public final AppUIBoldTextView purchaseButton;
    public final AppUIBoldTextView priceText;
    public final AppUIMediumTextView titleText;
    public final AppUITextView restoreButton;
    public final IconTextView yearlyBadge;
    public final AppUIMediumTextView yearlyButton;
    public final AppUITextView oneTimeButton;

    /**
     * Arguments bind by position, and several share a type: three ImageViews, three AppUITextViews
     * (removeAdsBadge, restoreButton, oneTimeButton), and two each of the bold and medium text
     * views. A swapped pair therefore compiles but binds the wrong view.
     */
    public BillingBinding(ScrollView rootView, ImageView closeButton, ImageView loadingView, ImageView priceContainer,
                          RelativeLayout topBar, AppUITextView removeAdsBadge, AppUIBoldTextView purchaseButton,
                          AppUIBoldTextView priceText, AppUIMediumTextView titleText, AppUITextView restoreButton,
                          IconTextView yearlyBadge, AppUIMediumTextView yearlyButton, AppUITextView oneTimeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.priceContainer = priceContainer;
        this.topBar = topBar;
        this.removeAdsBadge = removeAdsBadge;
        this.purchaseButton = purchaseButton;
        this.priceText = priceText;
        this.titleText = titleText;
        this.restoreButton = restoreButton;
        this.yearlyBadge = yearlyBadge;
        this.yearlyButton = yearlyButton;
        this.oneTimeButton = oneTimeButton;
    }
}
