/*
 * Blurs in four draws. The input is first drawn into a texture shrunk by step, then horizontal and
 * vertical blur passes run into full-resolution textures, and this filter's own program draws the
 * result into output. The working resolution and step are fixed on the first applyFilter. radius
 * is derived from step and strength on every call and is read by both BlurPass instances during
 * their draws.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.GlContext;
import gl.GlTexture;
import gl.TexturePool;
import gl.util.GlUtil;

public final class DownsampledBlurFilter extends BaseFilter {
    public final BlurPass horizontalPass = new BlurPass(GlUtil.readShaderFromRaw(R.raw.shader_blur_pass_horizontal));
    public final BlurPass verticalPass = new BlurPass(GlUtil.readShaderFromRaw(R.raw.shader_blur_pass_vertical));
    public float step;
    public float radius;
    public final float[] resolution = new float[2];
    public int width, height;
    public float strength;

    public DownsampledBlurFilter() {
        step = 10.0f;
    }

    @Override
    public final void release() {
        super.release();
        horizontalPass.release();
        verticalPass.release();
    }

    @Override
    public final boolean initProgram() {
        horizontalPass.initProgram();
        verticalPass.initProgram();
        return super.initProgram();
    }

    @Override
    public final boolean applyFilter(GlTexture input, GlTexture output) {
        width = input.width;
        height = input.height;
        // Runs only while a resolution component is not positive, so the first input's size is
        // kept for later inputs of other sizes.
        if (Math.min(resolution[0], resolution[1]) <= 0.0f) {
            int iW = width, iH = height;
            // The longest side is capped at 1280: 1920x1080 gives ratio 1.5 and 1280x720. Because
            // the longest side is then at most 1280, size / 200 is at most 6.4, and step always
            // ends at 10.
            if (Math.max(iW, iH) > 1280) {
                float ratio = Math.max(iW, iH) / 1280.0f;
                iW = (int) (iW / ratio);
                iH = (int) (iH / ratio);
            }
            resolution[0] = iW;
            resolution[1] = iH;
            float size = Math.max((int) resolution[0], (int) resolution[1]);
            step = size / 200.0f;
            if (step < 10.0f) {
                step = 10.0f;
            }
        }
        // Equals step * strength, e.g. step 10 and strength 0.5 give 5.
        radius = ((0.0f + step) * (strength * 100.0f)) / 100.0f + 0.0f;

        // With 1280x720 and step 10, the first draw targets 128x72.
        int scaledWidth = (int) (resolution[0] / step),
                scaledHeight = (int) (resolution[1] / step);
        // first render to smaller size
        GlTexture tex = GlContext.getCurrent().obtainTexture(scaledWidth, scaledHeight);
        super.applyFilter(input, tex);

        // horizontal pass for blur
        int fullWidth = (int) resolution[0],
                fullHeight = (int) resolution[1];
        GlTexture horizontalTex = GlContext.getCurrent().obtainTexture(fullWidth, fullHeight);
        GlTexture verticalTex = GlContext.getCurrent().obtainTexture(fullWidth, fullHeight);
        horizontalPass.applyFilter(tex, horizontalTex);
        verticalPass.applyFilter(horizontalTex, verticalTex);
        boolean res = super.applyFilter(verticalTex, output);
        // The three intermediates are released only after the final draw has read verticalTex.
        tex.release();
        horizontalTex.release();
        verticalTex.release();
        return res;
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            // The first parameter is used as strength unchanged, e.g. 0.4 stays 0.4.
            strength = (float) ((params[0] * 100.0f) / 100.0);
        }
    }

    /**
     * Reads the enclosing radius and resolution at draw time, so applyFilter must set them before
     * either pass runs.
     */
    public final class BlurPass extends BaseFilter {
        public int strideLocation;
        public int resolutionLocation;

        public BlurPass(String fragmentShader) {
            super(fragmentShader);
        }

        @Override
        public final boolean onInit() {
            strideLocation = getUniformLocation("stride");
            resolutionLocation = getUniformLocation("iResolution");
            return true;
        }

        @Override
        public final void onPrepareDraw() {
            setFloat(strideLocation, radius);
            setVec2(resolutionLocation, resolution);
        }
    }
}
