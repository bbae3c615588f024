/*
 * Blurs by drawing the source into a downscaled texture, running horizontal then vertical passes
 * into textures at a working resolution capped at 1280 on the longer side, then drawing back into
 * the destination. The working resolution and the downscale are fixed on the first render and
 * reused after. The inner passes read the outer blurAmount and resolution, so they must render
 * through this renderTo after blurAmount is set.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.processing.AdjustFeatures;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

/**
 * Applies a Gaussian blur on a texture.
 */
public final class GaussianBlurFilter extends GlFilter {

    /////////////
    // Filters //

    public final GaussianBlurPass horizontalPass;
    public final GaussianBlurPass verticalPass;



    private static final int mapSize = 1280;

    /***************
     * Controllers *
     ***************/
    /** Default: 0.0 */
    public float blurRadius = 0.0f;

    /** The amount of downscale. Default: 10.0 */
    public float downscale = 10.0f;

    ////////////////////
    // Computed Datas //

    /** The amount of blur. */
    public float blurAmount;

    /** The resolution of current texture */
    public final float[] resolution = new float[2];

    public int imageWidth;
    public int imageHeight;


    public GaussianBlurFilter(){
        super(true);
        horizontalPass = new GaussianBlurPass(ShaderLoader.loadShader(R.raw.filter_gaussi_blur_h_fs));
        verticalPass = new GaussianBlurPass(ShaderLoader.loadShader(R.raw.filter_gaussi_blur_v_fs));
    }

    @Override
    public boolean initProgram() {
        horizontalPass.initProgram();
        verticalPass.initProgram();
        return super.initProgram();
    }

    @Override
    public boolean renderTo(GlTexture source, GlTexture dest) {
        imageWidth = source.width;
        imageHeight = source.height;

        // This runs only while resolution is unset, so a later source of another size keeps the
        // first size. For example, 2560×1440 gives factor 2 and 1280×720, and downscale 1280 / 200
        // = 6.4 is then raised to 10.
        if(Math.min(resolution[0], resolution[1]) <= 0f){
            int width = imageWidth;
            int height = imageHeight;
            // Limit the working resolution
            if(Math.max(width, height) > mapSize){
                float factor = (float) Math.max(width, height) / mapSize;
                width /= factor;
                height /= factor;
            }
            resolution[0] = width;
            resolution[1] = height;

            // After the 1280 cap this quotient is at most 6.4, so on this path downscale always
            // ends at 10, replacing any value set earlier.
            downscale = Math.max((int) resolution[0], (int) resolution[1]) / 200.0f;
            downscale = (downscale < 10.0f) ? 10.0f : downscale;
        }

        blurAmount = AdjustFeatures.lerp(blurRadius * 100.0f, 0.0f, downscale);

        // With 1280×720 and downscale 10, the first draw goes into a 128×72 texture.
        int factorWidth = (int) (resolution[0] / downscale);
        int factorHeight = (int) (resolution[1] / downscale);

        // Downscale
        GlTexture tempTexture0 = GlContextUtil.getInstance().obtainTexture(factorWidth, factorHeight);
        super.renderTo(source, tempTexture0);

        // Horizontal and Vertical pass
        int resX = (int) resolution[0];
        int resY = (int) resolution[1];
        GlTexture mTextureHBlur = GlContextUtil.getInstance().obtainTexture(resX, resY);
        GlTexture mTextureVBlur = GlContextUtil.getInstance().obtainTexture(resX, resY);

        horizontalPass.renderTo(tempTexture0, mTextureHBlur);
        verticalPass.renderTo(mTextureHBlur, mTextureVBlur);

        // Upscale
        boolean result = super.renderTo(mTextureVBlur, dest);

        // All three temporaries are given back through releaseRef once the final draw into dest
        // has been made.
        tempTexture0.releaseRef();
        mTextureHBlur.releaseRef();
        mTextureVBlur.releaseRef();

        return result;
    }

    @Override
    public void updateParams(float[] params) {
        if(params.length > 0){
            // Works out to params[0]; empty params leave the radius unchanged.
            blurRadius = (float) ((100f * params[0]) / 100.0);
        }
    }

    @Override
    public void release() {
        super.release();
        horizontalPass.release();
        verticalPass.release();
    }


    public final class GaussianBlurPass extends GlFilter {
        public int strideLocation;
        public int resolutionLocation;


        public GaussianBlurPass(String fragmentShader) {
            super(fragmentShader);
        }

        @Override
        public boolean setupLocations() {
            strideLocation = getUniformLocation("stride");
            resolutionLocation = getUniformLocation("iResolution");
            return true;
        }

        @Override
        public void applyUniforms() {
            // blurAmount and resolution belong to the enclosing filter and are set in its
            // renderTo.
            setFloatUniform(strideLocation, blurAmount);
            setVec2Uniform(resolutionLocation, resolution);
        }
    }
}
