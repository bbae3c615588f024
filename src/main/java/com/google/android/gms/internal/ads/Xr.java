package com.google.android.gms.internal.ads;

import app.adjust.AdjustRenderer;
import app.gl.Texture2D;

import gl.GlTexture;

/**
 * The editor's colour pipeline: runs an app.gl texture through the AdjustRenderer in o (whose
 * renderArgs the caller sets first) and hands back the result. Release the result once; when no
 * filter ran, it wraps the input and that release leaves the input alive.
 */
public final class Xr {
    public final Object o = new AdjustRenderer();

    public GlTexture c(Texture2D input) {
        GlTexture in = new GlTexture(input.texId[0], input.size.width, input.size.height);
        GlTexture out = ((AdjustRenderer) o).applyFilter(in);
        if (out == in) {
            out.acquire();
        }
        return out;
    }

    public void b() {
        ((AdjustRenderer) o).release();
    }
}
