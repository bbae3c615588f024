/*
 * Runs a four-pass GPU pipeline. It draws the input through inputProgram into a fresh texture,
 * blurs that result with the two passes of blur, and then combines the original with the blurred
 * copy in highlightShadowProgram using its highlight and shadow values. Every intermediate texture
 * is obtained from and released to the RenderTarget given to the constructor. The caller receives
 * resultTexture. The constructor does not set blur, inputProgram or highlightShadowProgram, so
 * these public fields must be assigned before applyFilter runs.
 */
package app.filter6;

import android.opengl.GLES20;

import app.effect.BaseFilter;
import app.filter5.BlurFilter;
import gl.GlTexture;
import gl.RenderTarget;

public final class HighlightShadowFilter extends BaseFilter {


    @Override
    public final GlTexture applyFilter(GlTexture inputTexture, int viewWidth, int viewHeight) {
        // The input is retained here and released only at the end, which brackets every pass that
        // reads inputTexture.id.
        inputTexture.retain();

        RenderTarget renderTarget = (RenderTarget) this.target;
        GlTexture grayScaleTexture = renderTarget.obtainTexture(viewWidth, viewHeight);
        renderTarget.attachTexture(grayScaleTexture);
        GLES20.glUseProgram(inputProgram.programId);
        inputProgram.bindTexture("inputImageTexture", inputTexture.id, 0);
        inputProgram.draw();
        renderTarget.bindFramebuffer();

        // blur radius grows with the image width
        float blur_size = Math.max(viewWidth / 756f, 1.0f) * 80 * 0.04f;
        grayScaleTexture.retain();
        GlTexture blurTexture = renderTarget.obtainTexture(viewWidth, viewHeight);
        renderTarget.attachTexture(blurTexture);
        // The first pass writes blurTexture from the intermediate texture. The second pass reads
        // blurTexture into blurredTexture. Each source is released once the pass that reads it has
        // drawn.
        blur.firstPass.render(grayScaleTexture.id, viewWidth, viewHeight, blur_size);
        renderTarget.bindFramebuffer();
        renderTarget.releaseTexture(grayScaleTexture);
        GlTexture blurredTexture = renderTarget.obtainTexture(viewWidth, viewHeight);
        renderTarget.attachTexture(blurredTexture);
        blur.secondPass.render(blurTexture.id, viewWidth, viewHeight, blur_size);
        renderTarget.bindFramebuffer();
        renderTarget.releaseTexture(blurTexture);
        renderTarget.releaseTexture(grayScaleTexture);


        // In the final pass, texture unit 0 holds the untouched input and unit 1 holds the blurred
        // copy. The highlight and shadow fields are uploaded as float uniforms on every call.
        GlTexture resultTexture = renderTarget.obtainTexture(viewWidth, viewHeight);
        renderTarget.attachTexture(resultTexture);
        HighlightShadowProgram highlightShadowProgram = this.highlightShadowProgram;
        GLES20.glUseProgram(highlightShadowProgram.programId);
        highlightShadowProgram.bindTexture("inputImageTexture", inputTexture.id, 0);
        highlightShadowProgram.bindTexture("inputImageTexture2", blurredTexture.id, 1);
        highlightShadowProgram.setUniform("highlight", "1f", highlightShadowProgram.highlight);
        highlightShadowProgram.setUniform("shadow", "1f", highlightShadowProgram.shadow);
        highlightShadowProgram.draw();
        renderTarget.bindFramebuffer();
        renderTarget.releaseTexture(blurredTexture);

        renderTarget.releaseTexture(inputTexture);
        return resultTexture;

    }

    public HighlightShadowProgram highlightShadowProgram;
    public BlurFilter blur;
    public InputProgram inputProgram;

    public HighlightShadowFilter(RenderTarget renderTarget) {
        super(renderTarget);
    }

}
