package app.gpu.pipeline;

import app.gl.texture.GLTexture;
import app.gl.texture.TexturePool;

/**
 * A gl pipeline step, which takes an input texture and outputs a resultant texture.
 *
 */

public abstract class PipelineStage {

    /**
     * host pool creates texture from the pool
     */
    public TexturePool host;


    /**
     * Stages obtain output textures from host and recycle replaced ones into it, so the stages of
     * one pipeline share this pool.
     */
    public PipelineStage(TexturePool host) {
        this.host = host;
    }

    /**
     * Applies this stage to the input to return the stage's output.
     *
     * @param input  the input frame.
     * @param width  the requested width of the output texture to create.
     * @param height the requested height of the output texture to create.
     * @return a GlTexture containing the output frame.
     */
    public abstract GLTexture apply(GLTexture input, int width, int height);
}
