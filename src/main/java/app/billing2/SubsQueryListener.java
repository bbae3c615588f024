/*
 * Handles the subscription query the same way: a successful result is appended to the shared list,
 * slot 1 of the shared flags is set, and onDone runs. Other codes leave everything unchanged.
 */
package app.billing2;

import billing.client.PurchasesQueryListener;

import java.util.List;

final public class SubsQueryListener implements PurchasesQueryListener {
    final public boolean[] completed;
    final public List purchases;
    final public Runnable onDone;

    @Override
    public void onResult(com.android.billingclient.api.c_2 result, List purchases) {
        // Response code 0 means the query succeeded.
        if (result.a == 0) {
            // this.purchases is the shared list; the parameter of the same name holds this query's
            // result.
            this.purchases.addAll(purchases);
            completed[1] = true;
            onDone.run();
        }

    }

    public SubsQueryListener(List list, boolean[] done, Runnable finisher) {
        purchases = list;
        completed = done;
        onDone = finisher;
    }
}
