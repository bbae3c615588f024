/*
 * Uploads the amount field, which callers set directly, to a caller-supplied shader's amount
 * uniform before each draw.
 */
package app.filter4;

public final class SaturationFilter2 extends BaseFilter {
    public int amountLocation;
    public float amount;

    public SaturationFilter2(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final boolean onInit() {
        amountLocation = getUniformLocation("amount");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setFloat(amountLocation, amount);
    }
}
