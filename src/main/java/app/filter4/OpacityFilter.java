/*
 * Adds an opacity uniform to a caller-supplied dual-texture shader; onInit and onPrepareDraw call
 * the DualTextureFilter versions first, so the second texture is set up before opacity is
 * uploaded.
 */
package app.filter4;

public final class OpacityFilter extends DualTextureFilter {
    public int unusedLocation;
    public int opacityLocation;
    public float opacity;

    public OpacityFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final boolean onInit() {
        super.onInit();
        opacityLocation = getUniformLocation("opacity");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        setFloat(opacityLocation, opacity);
    }
}
