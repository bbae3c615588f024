/*
 * Holds a vertex and fragment shader source pair; handle starts at 0 and compiled at false, and
 * nothing here sets them.
 */
package app.quaratro;

public final class ShaderSourcePair {
    public final String vertexShader;
    public final String fragmentShader;
    public int handle;
    public boolean compiled;

    public ShaderSourcePair(final String vertexShader, final String fragmentShader) {
        this.handle = 0;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
