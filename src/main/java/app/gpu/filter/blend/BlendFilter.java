/*
 * Wraps a two-texture blend shader program. The constructor maps an integer mode to a fragment
 * shader name and loads it with the shared vertex shader from the shader/blend/ assets. Each apply
 * method then makes the program current, binds the source texture to unit 0 and the destination to
 * unit 1, sets opacity and draws. applyBlend draws through the parent's draw(), while
 * applyBlendKeepTarget calls drawInternal with both flags false.
 */
package app.gpu.filter.blend;

import android.opengl.GLES20;

import app.gl.filter.GlProgramFilter;

public class BlendFilter extends GlProgramFilter
{

    /**
     * Field initializers run before the constructor body, so this value is already set when
     * loadShadersFromAssets reads it.
     */
    public String vertexShaderName = "blend_vs";
    /**
     * Only read during construction; changing it later does not reload the program.
     */
    public String fragmentShaderName;

    public BlendFilter(int blendMode)
    {
        // Modes without a case fall to the default normal shader, including 1, 14 to 16 and 20 to
        // 22; for example BlendFilter(1) loads blend_normal_fs.
        switch (blendMode) {
            case 2:
                fragmentShaderName = "blend_multiply_fs";
                break;
            case 3:
                fragmentShaderName = "blend_screen_fs";
                break;
            case 4:
                fragmentShaderName = "blend_overlay_fs";
                break;
            case 5:
                fragmentShaderName = "blend_darken_fs";
                break;
            case 6:
                fragmentShaderName = "blend_lighten_fs";
                break;
            case 7:
                fragmentShaderName = "blend_colordodge_fs";
                break;
            case 8:
                fragmentShaderName = "blend_colorburn_fs";
                break;
            case 9:
                fragmentShaderName = "blend_hardlight_fs";
                break;
            case 10:
                fragmentShaderName = "blend_softlight_fs";
                break;
            case 11:
                fragmentShaderName = "blend_difference_fs";
                break;
            case 12:
                fragmentShaderName = "blend_exclusion_fs";
                break;
            case 13:
                fragmentShaderName = "blend_hardmix_fs";
                break;
            case 17:
                fragmentShaderName = "blend_lightercolor_fs";
                break;
            case 18:
                fragmentShaderName = "blend_linearburn_fs";
                break;
            case 19:
                fragmentShaderName = "blend_lineardodge_fs";
                break;
            case 23:
                fragmentShaderName = "blend_hue_fs";
                break;
            case 24:
                fragmentShaderName = "blend_saturation_fs";
                break;
            case 25:
                fragmentShaderName = "blend_color_fs";
                break;
            case 26:
                fragmentShaderName = "blend_luminosity_fs";
                break;
            default:
                fragmentShaderName = "blend_normal_fs";
                break;
        }
        loadShadersFromAssets(vertexShaderName, fragmentShaderName, "shader/blend/");
    }


    public void applyBlend(int srcTextureId, int destTextureId, float opacity)
    {
        // The program is made current first so that the texture and uniform settings that follow
        // go to this program.
        GLES20.glUseProgram(programId);

        setTexture("inputImageTexture", srcTextureId, 0);
        setTexture("inputImageTexture2", destTextureId, 1);
        setUniform("opacity", "1f", opacity);

        super.draw();
    }

    public void applyBlendKeepTarget(int srcBlendSrc, int srcBlendDst, float opacity) {

        GLES20.glUseProgram(programId);

        setTexture("inputImageTexture", srcBlendSrc, 0);
        setTexture("inputImageTexture2", srcBlendDst, 1);
        setUniform("opacity", "1f", opacity);

        super.drawInternal(false, false);
    }
}
