/*
 * Callback that receives a product-details query's billing result and its result list.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface ProductQueryListener {
    void onResult(BillingResult billingResult, ArrayList resultList);
}
