/*
 * Two targets and a mode serve either as an export listener or as a p_2.a_2 callback. As an export
 * listener it stores the bitmap on the result activity, shows it when the result is 1, and then
 * marks the exporter complete. As a callback it forwards both targets and the incoming b_2 to
 * a_2.d0 for mode 0, or to a_2.u for any other mode.
 */
package com.applovin.exoplayer2.a;

import android.graphics.Bitmap;

import app.analytics.ThreadUtils;

import app.callback.TaskRunnable;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.export.Exporter;

public final class l0_2 implements p_2.a_2, Exporter.ExportListener {

    public final int b;

    public final Object c;

    public final Object d;

    public l0_2(Object first, Object second, int mode) {
        this.b = mode;
        this.c = first;
        this.d = second;
    }

    @Override
    public void a(final int i, final Bitmap bitmap) {
        final ExportAndResultActivity exportAndResultActivity = (ExportAndResultActivity) this.c;
        final Exporter exporter = (Exporter) this.d;
        int value = ExportAndResultActivity.DEFAULT_VALUE;
        // A released activity is only finished, and the early return means exporter.complete() is
        // not called.
        if (exportAndResultActivity.isReleased()) {
            exportAndResultActivity.finish();
            return;
        }
        exportAndResultActivity.resultBitmap = bitmap;
        // Result 1 displays the bitmap and runs TaskRunnable with mode 4 on a background thread.
        // Result 2 only keeps the bitmap. Any other code throws before complete() is reached,
        // though the bitmap has already been stored.
        if (i == 1) {
            exportAndResultActivity.binding.ivResult.setImageBitmap(bitmap);
            ThreadUtils.executeOnBackground(new TaskRunnable(exportAndResultActivity, 4));
        } else if (i != 2) {
            throw new RuntimeException("should not reach here.");
        }
        exporter.complete();
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.b) {
            case 0:
                a_2.d0((b_2.a_2) this.c, (com.applovin.exoplayer2.g.a_2) this.d, (b_2) obj);
                return;
            default:
                a_2.u((b_2.a_2) this.c, (an.a_2) this.d, (b_2) obj);
                return;
        }
    }
}
