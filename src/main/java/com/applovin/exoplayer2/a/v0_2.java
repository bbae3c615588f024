/*
 * A stateless adapter that serves as an extractor factory, an HDR-effect selection listener and a
 * flag-aware event forwarder. Extractor creation goes to c0.a with this instance and to w_2.b, and
 * events go to a_2.i0.
 */
package com.applovin.exoplayer2.a;

import android.net.Uri;

import app.filter.ui.SingleSelectAdapter;

import com.applovin.exoplayer2.e.c0;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.w_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;

import java.util.Map;
import java.util.Objects;

import app.billing.CameraSettings;

public final class v0_2 implements p_2.b_2, l_2, SingleSelectAdapter.OnItemSelectedListener {
    /**
     * The three shared instances hold no state and behave the same way.
     */
    public static final v0_2 b = new v0_2();
    public static final v0_2 c = new v0_2();
    public static final v0_2 d = new v0_2();

    @Override
    public final h_2[] a(Uri uri, Map map) {
        // Passes this instance as the factory to c0.a, along with the uri and its map.
        return c0.a(this, uri, map);
    }

    @Override
    public final void onItemSelected(int position, Object obj) {
        Integer value = (Integer) obj;
        // Skips the write when the stored effect already equals the selection. Example: with the
        // stored effect 2 and selection 2, nothing is written. A null selection throws when it is
        // unboxed.
        if (CameraSettings.getInstance().getHdrEffect() != value.intValue()) {
            CameraSettings cameraSettings = CameraSettings.getInstance();
            int intValue = value;
            Objects.requireNonNull(cameraSettings);
            CameraSettings.store.putInt("HDREffect", intValue);
        }
    }

    @Override
    public final h_2[] createExtractors() {
        return w_2.b();
    }

    @Override
    public final void invoke(Object obj, m_2 flags) {
        // Casts the event argument to b_2 and passes it to a_2.i0 with the flags.
        a_2.i0((b_2) obj, flags);
    }
}
