/*
 * Declares the shader program used for the blending pass of the structure effect.
 */
package app.filter.structure;

import app.gl.filter.GlProgramFilter;

public final class StructureBaseFilter extends GlProgramFilter {
    public StructureBaseFilter(String vertexShader, String fragmentShader, boolean isEdit) {
        super(vertexShader, fragmentShader, isEdit);
    }
}
