/*
 * Dual-texture filter that adds one float, intensity, uploaded after the base setup to the uniform
 * named "strength"; CompositeFilter2 sets it to blurAmount and uses it as its combine pass.
 */
package app.filter4;

public final class ExtendedStrengthFilter extends DualTextureFilter {
    public int unusedLocation;

    public float intensity;
    public int intensityLocation;

    public ExtendedStrengthFilter(final String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final boolean onInit() {
        super.onInit();
        this.intensityLocation = this.getUniformLocation("strength");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        BaseFilter.setFloat(this.intensityLocation, this.intensity);
    }
}
