/*
 * Immutable option record; the constructor takes value first and name last, unlike the field
 * order.
 */
package app.timelapse;

public final class ParamOption {
    public final String name;
    public final int type;
    public final int index;
    public final float value;

    public ParamOption(float value, int type, int index, String name) {
        this.name = name;
        this.type = type;
        this.index = index;
        this.value = value;
    }
}
