/*
 * Two stored targets serve three callbacks, each of which casts them as it needs. One checks
 * whether any events row exists for an event context, one relays a permission result to a nested
 * callback, and one forwards both targets and the incoming b_2 to a_2.k.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.AppStoreUtils;
import app.analytics.PermissionHelper;

import c6.s_2;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.MainActivity;

public final class g0_2 implements p_2.a_2, s_2.a_2, PermissionHelper.PermissionCallback {

    public final Object b;

    public final Object c;

    public g0_2(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object apply(Object obj) {
        s_2 store = (s_2) this.b;
        v5.p_2 eventContext = (v5.p_2) this.c;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        s5.a_2 defaults = s_2.g;
        store.getClass();
        // A null context id returns FALSE without running any query. Otherwise the id is bound as
        // a string, LIMIT 1 makes the query return at most one row, and s_2.z reads the cursor
        // with i0_2.g to produce the Boolean. The query runs on store.m(), not on the database
        // that was passed in.
        Long contextId = store.n(database, eventContext);
        return contextId == null ? Boolean.FALSE : (Boolean) s_2.z(store.m().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), com.applovin.exoplayer2.i0_2.g);
    }

    @Override
    public final void d(int i) {
        MainActivity mainActivity = (MainActivity) this.b;
        PermissionHelper.PermissionCallback permissionCallback = (PermissionHelper.PermissionCallback) this.c;
        int count = MainActivity.instanceCount;
        mainActivity.getClass();
        if (i == 0) {
            Context context = AppStoreUtils.appContext;
        }
        // The result code is passed through unchanged, and a null nested callback simply drops it.
        if (permissionCallback != null) {
            permissionCallback.d(i);
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.k((b_2.a_2) this.b, (am) this.c, (b_2) obj);
    }
}
