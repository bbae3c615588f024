/*
 * Runs a three-pass effect in renderTo rather than a program of its own: the weight stage renders
 * the input into a pooled intermediate texture, the blur stage blurs that, and the curve stage
 * draws the original input together with the blurred texture into the output, using shadow and
 * highlight values derived from amountX and amountY.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;

public final class CompositeFilter2 extends GlFilter {
    public final CseWeightFilter weightStage;
    public final HighlightShadowFilter curveStage;
    public final GaussianBlurFilter blurStage;
    public final ShadowHighlightFilter shadowStage;

    public float amountX = 2.5f;
    public float amountY = 2.5f;
    public GlTexture intermediateTexture;

    public CompositeFilter2() {
        super(true);
        this.weightStage = new CseWeightFilter();
        this.curveStage = new HighlightShadowFilter();
        this.blurStage = new GaussianBlurFilter();
        this.shadowStage = new ShadowHighlightFilter();
    }

    @Override
    public boolean setupLocations() {
        this.weightStage.setupLocations();
        this.curveStage.setupLocations();
        this.blurStage.setupLocations();
        this.shadowStage.setupLocations();
        return true;
    }

    @Override
    public void applyUniforms() {

    }

    @Override
    public void releaseResources() {
        this.weightStage.releaseResources();
        this.curveStage.releaseResources();
        this.blurStage.releaseResources();
        this.shadowStage.releaseResources();
    }

    @Override
    public void releaseStage() {
        if (this.intermediateTexture != null) {
            this.intermediateTexture.releaseRef();
            this.intermediateTexture = null;
        }
    }

    /**
     * Returns false; all drawing happens in renderTo.
     */
    @Override
    public boolean drawFrame(GlTexture inputTexture) {
        return false;
    }

    @Override
    public boolean renderTo(GlTexture glTexture, GlTexture glTexture2) {
        releaseStage();
        intermediateTexture = GlContextUtil.getInstance().obtainTexture(glTexture.width, glTexture.height);
        this.weightStage.renderTo(glTexture, this.intermediateTexture);

        this.blurStage.blurRadius = (float) 1.0;
        // process releases the unblurred texture unless it is marked ready, and returns it
        // unchanged if blurring fails.
        intermediateTexture = this.blurStage.process(this.intermediateTexture);

        // The default 2.5 gives 0 for both; 5 gives shadow 0.5 and highlight 0.875.
        this.curveStage.shadow = ((amountX / 5.0f) - 0.5f) * 2.0f * 0.5f;
        this.curveStage.highlight = ((amountY / 5.0f) - 0.5f) * 1.75f;
        this.curveStage.drawDualInput(glTexture, intermediateTexture, glTexture2);
        return true;
    }

    @Override
    public void updateParams(float[] fArr) {
        if (fArr.length == 2) {
            // Only an array of exactly two values is used: the first goes to amountY and the
            // second to amountX, each times 5, so 0.5 gives 2.5.
            this.amountY = (float) (fArr[0] * 100.0f / 100.0d) * 5.0f + 0.0f;
            this.amountX = (float) (fArr[1] * 100.0f / 100.0d) * 5.0f + 0.0f;
        }
    }
}
