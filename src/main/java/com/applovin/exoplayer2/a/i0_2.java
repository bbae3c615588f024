/*
 * Two stored targets serve either a dialog confirmation that opens the app's settings screen or a
 * p_2.a_2 callback that forwards the first target, the second as an Exception, and the incoming
 * b_2 to a_2.K.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;

import app.analytics.AppStoreUtils;
import app.analytics.PermissionHelper;

import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.MainActivity;
import app.dialog.BaseDialog;

import app.camera.engine.CameraConfig;

public final class i0_2 implements p_2.a_2, BaseDialog.DialogListener {

    public final Object b;

    public final Object c;

    public i0_2(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        CameraConfig cameraController = (CameraConfig) this.b;
        MainActivity mainActivity = (MainActivity) this.c;
        cameraController.getClass();
        dialog.dismiss();
        mainActivity.getClass();
        Context context = AppStoreUtils.appContext;
        new PermissionHelper(mainActivity, null).openAppSettings();
        // appSettingsOpened is set only after openAppSettings returns, so if that call throws, the
        // flag keeps its earlier value.
        cameraController.appSettingsOpened = true;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.K((b_2.a_2) this.b, (Exception) this.c, (b_2) obj);
    }
}
