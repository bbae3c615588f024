/*
 * Single-pass filter that uploads one float, strength, to the uniform of the same name;
 * CompositeFilter2 runs it first with strength set from blurAmount.
 */
package app.filter4;

public final class StrengthFilter extends BaseFilter {
    public int unusedLocation;

    public float strength;
    public int strengthLocation;

    public StrengthFilter(final String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final boolean onInit() {
        this.strengthLocation = this.getUniformLocation("strength");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        BaseFilter.setFloat(this.strengthLocation, this.strength);
    }
}
