package com.google.android.gms.internal.ads;

import app.adjust.AdjustRenderer;

import filter.render.LutRenderer;

/** App class under an ads package name: a LUT renderer (o) paired with an adjust renderer (p). */
public final class fg {
    public final Object o = new LutRenderer();
    public final Object p = new AdjustRenderer();
}
