/*
 * Asks the given PreviewView to render again each time the surface texture it listens to has a new
 * frame available.
 */
package app.preview2;

import android.graphics.SurfaceTexture;

public final class FirstFrameListener implements SurfaceTexture.OnFrameAvailableListener {

    public final PreviewView previewView;

    public FirstFrameListener(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.previewView.requestRender();
    }
}
