/*
 * Two stored targets serve either a dialog confirmation on the settings screen or a p_2.a_2
 * callback that forwards the first target, the second as an Exception, and the incoming b_2 to
 * a_2.x.
 */
package com.applovin.exoplayer2.a;

import app.callbacks.BaseActivity;

import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.activity.SettingActivity;
import app.dialog.BaseDialog;

public final class h0_2 implements p_2.a_2, BaseDialog.DialogListener {

    public final Object b;

    public final Object c;

    public h0_2(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        BaseActivity baseActivity = (SettingActivity) this.b;
        String[] permissions = (String[]) this.c;
        int value = SettingActivity.DEFAULT_VALUE;
        baseActivity.getClass();
        // The dialog closes first, and then the stored permission array goes unchanged to the
        // activity's permissionRequest.
        dialog.dismiss();
        baseActivity.permissionRequest.b(permissions);
    }

    @Override
    public final void invoke(Object obj) {
        a_2.x((b_2.a_2) this.b, (Exception) this.c, (b_2) obj);
    }
}
