/*
 * Adapts an owner and a second value to three callbacks, whose casts depend on which callback is
 * in use. execute calls k0 on the owner's c field with the second value. onConfirm closes the
 * dialog and requests the given permission names. invoke forwards both values and the event to
 * a_2.j0.
 */
package com.applovin.exoplayer2.a;

import app.dispatch.m_2;

import com.applovin.exoplayer2.l.p_2;
import app.dialog.BaseDialog;

import java.util.Objects;

import app.watermark.LocationPermissionCallback;

public final class o0_2 implements p_2.a_2, d6.b_2.a_2, BaseDialog.DialogListener {
    public final Object b;
    public final Object c;

    @Override
    public Object execute() {
        return ((m_2) this.b).c.k0((v5.p_2) this.c);
    }

    public o0_2(Object owner, Object names) {
        this.b = owner;
        this.c = names;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        LocationPermissionCallback locationPermissionCallback = (LocationPermissionCallback) this.b;
        String[] names = (String[]) this.c;
        // A null callback throws here, before the dialog is dismissed.
        Objects.requireNonNull(locationPermissionCallback);
        // The dialog is closed before the permission request starts.
        dialog.dismiss();
        locationPermissionCallback.owner.activity.permissionRequest.request(names);
    }

    @Override
    public final void invoke(Object obj) {
        a_2.j0((b_2.a_2) this.b, (com.applovin.exoplayer2.c.e_2) this.c, (b_2) obj);
    }
}
