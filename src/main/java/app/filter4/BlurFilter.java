/*
 * Blur pass that gives the shader the input size and a sample step; draw records the size before
 * the base draw so that onPrepareDraw can use it.
 */
package app.filter4;

import gl.GlTexture;

public final class BlurFilter extends BaseFilter {
    public int sizeLoc;
    public int bstepLoc;

    public int width;
    public int height;

    public BlurFilter(String frag) {
        super(frag);
    }

    @Override
    public final boolean onInit() {
        sizeLoc = getUniformLocation("u_Size");
        bstepLoc = getUniformLocation("bstep");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        BaseFilter.setVec2(sizeLoc, new float[]{width, height});
        // This is integer division: a 1920x1080 input gives 1920/500 = 3, so the step is 3.0, and
        // any input under 1000 on its longer side gets 1.
        float step = Math.max(Math.max(width, height) / 500, 1.0f);
        BaseFilter.setFloat(bstepLoc, step);
    }

    @Override
    public final boolean draw(GlTexture input) {
        width = input.width;
        height = input.height;
        return super.draw(input);
    }
}
