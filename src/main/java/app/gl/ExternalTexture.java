package app.gl;

import android.opengl.GLES11Ext;

/**
 * Utilizes the samplerExternalOES GLSL sampler target type,
 * e.g. for a texture created from a {@code SurfaceTexture}.
 */
public final class ExternalTexture extends GlTexture
{

    /**
     * Uses the external OES target, which has its own binding query separate from GL_TEXTURE_2D.
     */
    @Override
    public int getTarget()
    {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public int getBindingQuery()
    {
        return GLES11Ext.GL_TEXTURE_BINDING_EXTERNAL_OES;
    }
}
