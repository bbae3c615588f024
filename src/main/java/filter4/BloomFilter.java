/*
 * Produces a bloom: the source goes through a glow pass, the glow is blurred unless intensity is
 * near zero, and a screen blend lays it over the source into the destination. The three child
 * filters are built in the constructor and follow this filter's initProgram and release. One
 * intensity value drives both the glow strength and the blend strength, and it is copied into the
 * children before they render.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;

public final class BloomFilter extends GlFilter {
    public float intensity = 0.0f;

    public GlowFilter glowFilter;
    public KoloroBlurFilter blurFilter;
    public ScreenBlendFilter screenBlendFilter;

    public BloomFilter(){
        super(true);
        glowFilter = new GlowFilter();
        blurFilter = new KoloroBlurFilter();
        screenBlendFilter = new ScreenBlendFilter();
    }

    @Override
    public boolean initProgram() {
        super.initProgram();
        if(glowFilter != null) glowFilter.initProgram();
        if(blurFilter != null) blurFilter.initProgram();
        if(screenBlendFilter != null) screenBlendFilter.initProgram();
        return true;
    }

    @Override
    public void applyUniforms() {
        // Update the uniform values before rendering
        glowFilter.strength = intensity;
        screenBlendFilter.strength = intensity;
    }

    @Override
    public boolean renderTo(GlTexture source, GlTexture dest) {
        glowFilter.strength = intensity;
        screenBlendFilter.strength = intensity;

        GlTexture glowTex = GlContextUtil.getInstance().obtainTexture(source.width, source.height);
        glowFilter.renderTo(source, glowTex);

        // Blur the glow only when the intensity is not close to zero
        if(!(Math.abs(intensity - 0.0f) < 0.01f)){
            GlTexture blurTex = GlContextUtil.getInstance().obtainTexture(source.width, source.height);

            blurFilter.strength = 2f;
            blurFilter.renderTo(glowTex, blurTex);
            // glowTex then points at the blurred copy, so the single release after the blend frees
            // whichever texture the blend used.
            GlContextUtil.getInstance().releaseTexture(glowTex);   // Recycle glow texture
            glowTex = blurTex;
        }

        boolean result = screenBlendFilter.drawDualInput(source, glowTex, dest);

        GlContextUtil.getInstance().releaseTexture(glowTex);   // Recycle the texture
        return result;
    }

    @Override
    public void updateParams(float[] params) {
        if(params.length > 0){
            // Yields about params[0], so 0.5 gives roughly 0.5; empty params leave intensity as it
            // was.
            intensity = (float) ((100f * params[0]) * (double) 0.01f + 0.0);
        }
    }

    @Override
    public void release() {
        super.release();
        if(glowFilter != null) glowFilter.release();
        if(blurFilter != null) blurFilter.release();
        if(screenBlendFilter != null) screenBlendFilter.release();
    }
}
