/*
 * Gathers the existing in-app and subscription purchases of the BillingManager singleton into one
 * list. A two-slot flag array records which query has finished (0 for in-app, 1 for subs), and the
 * same DeferredActionTask runs after each one.
 */
package app.billing2;

import app.task.DeferredActionTask;

import android.util.Log;

import java.util.ArrayList;

public final class PurchaseQueryTask implements Runnable {
    @Override
    public final void run() {
        BillingManager inst = BillingManager.InstanceHolder.INSTANCE;
        boolean[] flag = new boolean[]{false, false};
        inst.restoreRequested = true;
        ArrayList resultList = new ArrayList();
        DeferredActionTask callback = new DeferredActionTask(2, flag, resultList);

        InAppQueryCallback inAppCallback = new InAppQueryCallback(resultList, flag, callback);
        inst.queryPurchasesAsync("inapp", inAppCallback);
        try {
            if (inst.areSubscriptionsSupported2()) {
                SubsQueryCallback subsCallback = new SubsQueryCallback(resultList, flag, callback);
                inst.queryPurchasesAsync("subs", subsCallback);
            } else {
                // Without subscription support, slot 1 is marked done at once and the task is run,
                // so only the in-app reply remains.
                flag[1] = true;
                callback.run();
            }
        } catch (Exception e) {
            Log.e("BillingManager", "query subscription purchase error!");
        }
    }
}
