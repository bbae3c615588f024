/*
 * Forwards every new-frame signal from a surface texture to its PreviewView as a render request,
 * one request per frame.
 */
package app.preview2;

import android.graphics.SurfaceTexture;

public final class TextureFrameListener implements SurfaceTexture.OnFrameAvailableListener {

    public final PreviewView previewView;

    public TextureFrameListener(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.previewView.requestRender();
    }
}
