/*
 * Two stored targets serve either a dialog confirmation that asks for the camera permission or a
 * p_2.a_2 callback that forwards the first target, the second as a String, and the incoming b_2 to
 * a_2.E.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;

import app.analytics.AppStoreUtils;

import app.callback.ActivityCallbacks;

import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.MainActivity;
import app.dialog.BaseDialog;

import app.camera.engine.CameraConfig;

public final class k0_2 implements p_2.a_2, BaseDialog.DialogListener {

    public final Object b;

    public final Object c;

    public k0_2(Object first, Object second) {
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
        // The dialog is dismissed before the request is made. Only android.permission.CAMERA is
        // requested, and the outcome goes to an ActivityCallbacks built around the camera
        // controller.
        mainActivity.requestSinglePermission(new ActivityCallbacks(cameraController), "android.permission.CAMERA");
    }

    @Override
    public final void invoke(Object obj) {
        a_2.E((b_2.a_2) this.b, (String) this.c, (b_2) obj);
    }
}
