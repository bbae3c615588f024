package app.billing2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a product's details together with values read from its first offer.
 */
public final class ProductInfo {
    public String productId = "";
    public String planId = "";
    public String offerToken = "";

    public final m1.f_2 productDetails;

    /**
     * Throws NullPointerException when productDetails is null. planId and offerToken stay "" when
     * the matching offer list is null or empty.
     */
    public ProductInfo(m1.f_2 productDetails) {
        this.productDetails = productDetails;
        this.productId = productDetails.c;
        // "inapp" products read planId and offerToken from the first entry of i. All other types
        // read the first entry of h.
        if ("inapp".equals(productDetails.d)) {
            ArrayList arrayList = productDetails.i;
            if (arrayList != null && !arrayList.isEmpty()) {
                m1.f_2.a_2 oneTimePurchaseOfferDetails = (m1.f_2.a_2) arrayList.get(0);
                this.planId = oneTimePurchaseOfferDetails.a;
                String token = oneTimePurchaseOfferDetails.b;
                this.offerToken = token != null ? token : "";
            }
        } else {
            List offerDetailsList = productDetails.h;
            if (offerDetailsList != null && !offerDetailsList.isEmpty()) {
                m1.f_2.d_2 subscriptionOfferDetails = (m1.f_2.d_2) offerDetailsList.get(0);
                String token = subscriptionOfferDetails.a;
                this.offerToken = token != null ? token : "";
                Iterator iterator = subscriptionOfferDetails.b.a.iterator();
                while(iterator.hasNext()) {
                    m1.f_2.b_2 pricingPhase = (m1.f_2.b_2) iterator.next();
                    // planId ends as the a of the last pricing phase whose b is 1. With no such
                    // phase, it keeps "".
                    if(pricingPhase.b == 1) {
                        this.planId = pricingPhase.a;
                    }
                }
            }
        }
    }
}
