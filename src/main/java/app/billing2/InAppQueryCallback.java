package app.billing2;

import app.task.DeferredActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the "inapp" half of a purchase query into the shared list.
 */
public final class InAppQueryCallback implements m1.g_2 {
    public final ArrayList purchases;
    public final boolean[] flags;
    public final DeferredActionTask callback;

    public InAppQueryCallback(ArrayList resultList, boolean[] flag, DeferredActionTask callback) {
        this.purchases = resultList;
        this.flags = flag;
        this.callback = callback;
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 result, List resultList) {
        // Only a zero response code adds results, sets flags[0] and runs callback.
        if (result.a == 0) {
            this.purchases.addAll((List)resultList);
            this.flags[0] = true;
            callback.run();
        }
    }
}
