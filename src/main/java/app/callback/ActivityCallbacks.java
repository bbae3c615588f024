package app.callback;

import app.gl.FrameBufferHandle;
import app.gl.BindTarget;

import render.EffectRenderer;
import render.ExportRenderer;

/**
 * Draws the export renderer's current source frame, laid out to fill the given buffer.
 */
public class ActivityCallbacks implements EffectRenderer.FrameCallback {
    public final Object target;

    public ActivityCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onFrame(BindTarget fb) {
        ExportRenderer renderer = (ExportRenderer) target;
        renderer.graph.drawParams.fillContainer(fb.getWidth(), fb.getHeight());
        renderer.graph.render((FrameBufferHandle) fb, renderer.graph.drawParams);
    }
}
