/*
 * Frame renderer for test exports that fills each frame with a random opaque color; prepare and
 * release keep no state, so they do nothing.
 */
package com.prilaren.vavcomposition.export;

import app.export.ExportFrameRenderer;

import app.egl.EglCore;
import gl.util.GlUtil;

import app.gl.FrameBuffer;

import app.analytics.RandomHolder;

public final class RandomColorCallback implements ExportFrameRenderer {
    public RandomColorCallback() {
    }

    @Override
    public final void prepareRender(EglCore eglCore, ExportConfig config, int width, int height) {
    }

    @Override
    public final void releaseRender() {
    }

    /**
     * The shift binds before the OR, so 255 << 24 sets the top byte of a value from 0 to
     * Integer.MAX_VALUE - 1. config, frameBuffer and timeUs are ignored, so each call draws a new
     * color.
     */
    @Override
    public final void renderFrame(ExportConfig config, FrameBuffer frameBuffer, long timeUs) {
        // random color with full alpha
        GlUtil.clearColor(RandomHolder.random.nextInt(Integer.MAX_VALUE) | 255 << 24);
    }
}
