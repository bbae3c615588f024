/*
 * Handles the in-app purchases query started by PurchaseQueryTask: on an OK response it appends
 * the purchases to the list shared with the subscription query, sets slot 0 of the shared flags
 * and runs the deferred task.
 */
package app.billing2;

import app.task.DeferredActionTask;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class InAppQueryCallback implements PurchasesResponseListener {
    public final ArrayList purchases;
    public final boolean[] flags;
    public final DeferredActionTask callback;

    public InAppQueryCallback(ArrayList resultList, boolean[] flag, DeferredActionTask callback) {
        this.purchases = resultList;
        this.flags = flag;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> resultList) {
        // On any other code nothing is added, slot 0 stays false and the task is not run.
        if (result.getResponseCode() == 0) {
            this.purchases.addAll((List)resultList);
            this.flags[0] = true;
            callback.run();
        }
    }
}
