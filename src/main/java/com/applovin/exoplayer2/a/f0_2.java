/*
 * One stored target serves four unrelated callbacks, and each casts it to its own type: a pass
 * over cursor rows that updates an s_2 store, dismissing a FilterIntroduceDialog, finishing a
 * DEBillingActivity, and forwarding to a_2.c0.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;

import ads.AdShowListener;

import c6.s_2;

import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.dialog.FilterIntroduceDialog;

import message.MessageDialog;

public final class f0_2 implements p_2.a_2, s_2.a_2, MessageDialog.Callback, AdShowListener {

    public final Object b;

    public f0_2(Object target) {
        this.b = target;
    }

    @Override
    public final Object apply(Object obj) {
        s_2 store = (s_2) this.b;
        Cursor cursor = (Cursor) obj;
        s5.a_2 defaults = s_2.g;
        store.getClass();
        // The cursor starts before its first row, so each moveToNext reads the next row. Column 0
        // gives an int id and column 1 a string, and both go to store.l together with
        // MAX_RETRIES_REACHED. An empty cursor makes no calls, and the method returns null either
        // way.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String string = cursor.getString(1);
            store.l(id, y5.c_2.a_2.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public void a() {
        FilterIntroduceDialog filterIntroduceDialog = (FilterIntroduceDialog) this.b;
        int value = FilterIntroduceDialog.DEFAULT_VALUE;
        filterIntroduceDialog.dismissDialog();
    }

    @Override
    public void c() {
        ((DEBillingActivity) this.b).finish();
    }

    @Override
    public final void invoke(Object obj) {
        a_2.c0((b_2.a_2) this.b, (b_2) obj);
    }
}
