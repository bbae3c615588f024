/*
 * Render callbacks for the export thread: prepareRender once with the output size, renderFrame per
 * timestamp, releaseRender at the end.
 */
package app.export;

import app.egl.EglCore;
import app.gl.FrameBuffer;

import com.prilaren.vavcomposition.export.ExportConfig;

public interface ExportFrameRenderer {
    void releaseRender();

    void prepareRender(EglCore eglCore, ExportConfig exportConfig2, int i, int i2);

    void renderFrame(ExportConfig exportConfig2, FrameBuffer frameBuffer, long j);
}
