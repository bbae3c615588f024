package app.billing2;

import java.util.ArrayList;

/**
 * Receives the billing result and product list. PurchaseFlowTask reads the first entry as a
 * ProductInfo.
 */
public interface ProductQueryListener {
    void onResult(com.android.billingclient.api.a_2 billingResult, ArrayList resultList);
}
