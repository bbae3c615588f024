/*
 * Three levels, each starting at 0.5, that GlowFilter passes to its draw calls.
 */
package app.gl.filter.effect;

public class FilterLevels {
    public float lowLevel;
    public float midLevel;
    public float highLevel;

    public FilterLevels() {
        this.lowLevel = 0.5f;
        this.midLevel = 0.5f;
        this.highLevel = 0.5f;
    }
}
