package app.billing2;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Holds a product's details together with values read from its first offer.
 */
public final class ProductInfo {
    public String productId = "";
    public String planId = "";
    public String offerToken = "";

    public final ProductDetails productDetails;

    /**
     * Throws NullPointerException when productDetails is null. planId and offerToken stay "" when
     * the matching offer list is null or empty.
     */
    public ProductInfo(ProductDetails productDetails) {
        this.productDetails = productDetails;
        this.productId = productDetails.getProductId();
        // "inapp" products read planId and offerToken from the first one-time offer. All other
        // types read the first subscription offer.
        if ("inapp".equals(productDetails.getProductType())) {
            List<ProductDetails.OneTimePurchaseOfferDetails> arrayList = productDetails.getOneTimePurchaseOfferDetailsList();
            if (arrayList != null && !arrayList.isEmpty()) {
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = arrayList.get(0);
                this.planId = oneTimePurchaseOfferDetails.getFormattedPrice();
                String token = oneTimePurchaseOfferDetails.getOfferToken();
                this.offerToken = token != null ? token : "";
            }
        } else {
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
            if (offerDetailsList != null && !offerDetailsList.isEmpty()) {
                ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = offerDetailsList.get(0);
                String token = subscriptionOfferDetails.getOfferToken();
                this.offerToken = token != null ? token : "";
                for (ProductDetails.PricingPhase pricingPhase : subscriptionOfferDetails.getPricingPhases().getPricingPhaseList()) {
                    // planId ends as the price of the last infinitely recurring pricing phase.
                    // With no such phase, it keeps "".
                    if (pricingPhase.getRecurrenceMode() == 1) {
                        this.planId = pricingPhase.getFormattedPrice();
                    }
                }
            }
        }
    }
}
