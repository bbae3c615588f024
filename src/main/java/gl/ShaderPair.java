/*
 * Holds a vertex and a fragment shader source, plus a program id that starts at 0 and a linked
 * flag. No code in this class sets either of the last two.
 */
package gl;

public final class ShaderPair {
    public final String fragmentSource;
    public boolean linked;
    public int programId;
    public final String vertexSource;

    public ShaderPair(String vertexSource, String fragmentSource) {
        this.programId = 0;
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }
}
