/*
 * Declares the shader program used for the difference pass of the structure effect.
 */
package app.filter.structure;

import app.gl.filter.GlProgramFilter;

public final class StructureDiffFilter extends GlProgramFilter {
    public StructureDiffFilter(String vertexShader, String fragmentShader, boolean isEdit) {
        super(vertexShader, fragmentShader, isEdit);
    }
}
