/*
 * Holds the filter and wrap modes that GlTexture.init applies; the no-argument constructor gives
 * linear filtering and clamp-to-edge wrapping.
 */
package app.gl;

import android.opengl.GLES20;

public final class TexParams
{
    public final int minFilter;
    public final int magFilter;
    public final int wrapS;
    public final int wrapT;

    public TexParams()
    {
        minFilter = (GLES20.GL_LINEAR);
        magFilter = (GLES20.GL_LINEAR);
        wrapS = (GLES20.GL_CLAMP_TO_EDGE);
        wrapT = (GLES20.GL_CLAMP_TO_EDGE);
    }
}
