/*
 * Adapts one target object to several listener interfaces. A display change is forwarded to m_2.a,
 * a finished task counts down a latch, SKU query results are wrapped as SkuItem objects for a
 * callback, and a selected item updates either a timelapse tutorial dialog (type 4) or the top bar
 * flash mode (any other type). Only onItemSelected reads type; the other methods cast target
 * directly, so each instance must be built with the target type of the callback that will be
 * invoked on it.
 */
package com.applovin.exoplayer2.m;

import android.view.Display;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.prilaren.zendavo.function.timelapse.tutorial.TLTPart1Dialog;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.filter.ui.SingleSelectAdapter;
import billing.SkuDetailsCallback;
import billing.SkuItem;

public final class ListenerAdapter implements m_2.b_2.a_2, Continuation, SingleSelectAdapter.OnItemSelectedListener {

    public final int type;
    public final Object target;

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        m_2.a((m_2) target, display);
    }

    @Override
    public final Object then(@androidx.annotation.NonNull Task task) {
        // The continuation's result is null; what matters is the count-down, which releases
        // threads blocked in await once the count reaches zero.
        CountDownLatch latch = (CountDownLatch) target;
        latch.countDown();
        return null;
    }

    public ListenerAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final void deliverSkuDetails(com.android.billingclient.api.c_2 result, List list) {
        SkuDetailsCallback callback = (SkuDetailsCallback) target;
        // A null callback ends the call before any list is built.
        if (callback == null) {
            return;
        }
        ArrayList<SkuItem> arrayList = new ArrayList<>();
        // A null list is treated as empty, so the callback still runs, with an empty ArrayList.
        if (list != null) {
            for (SkuDetails skuDetails : (List<SkuDetails>) list) {
                arrayList.add(new SkuItem(skuDetails));
            }
        }
        callback.onResult(result, arrayList);
    }

    @Override
    public final void onItemSelected(int position, Object data) {
        switch (type) {
            case 4:
                {
                    TLTPart1Dialog dialog = (TLTPart1Dialog) target;
                    // data must be an Integer; it is stored before both refresh calls so that they
                    // read the new selection.
                    dialog.selectedValue = (Integer) data;
                    dialog.refreshSelection();
                    dialog.refreshContent();
                    return;
                }
            default:
                // Any type other than 4 goes here, with target cast to TopBarMenuLayout.
                TopBarMenuLayout.onFlashModeSelected((TopBarMenuLayout) target, (Integer) data);
                return;
        }
    }
}
