/*
 * Collects in-app purchases from a successful query by appending the result to the shared list,
 * setting slot 0 of the shared flags and running onDone. On any other response code nothing
 * changes and onDone is not run.
 */
package app.billing2;

import billing.client.PurchasesQueryListener;

import java.util.List;

final public class InAppQueryListener implements PurchasesQueryListener {
    final public boolean[] completed;
    final public List purchases;
    final public Runnable onDone;

    @Override
    public void onResult(com.android.billingclient.api.c_2 result, List purchases) {
        List boxed = this.purchases;
        boolean[] done = completed;
        Runnable finisher = onDone;
        // Response code 0 means the query succeeded.
        if (result.a == 0) {
            boxed.addAll(purchases);
            done[0] = true;
            finisher.run();
        }

    }

    public InAppQueryListener(List list, boolean[] done, Runnable finisher) {
        purchases = list;
        completed = done;
        onDone = finisher;
    }
}
