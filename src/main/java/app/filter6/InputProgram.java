/*
 * The GL program HighlightShadowFilter uses for its first pass; it adds nothing to its parent.
 */
package app.filter6;

import app.gl.filter.GlProgramFilter;

public final class InputProgram extends GlProgramFilter {
    public InputProgram(String filterFruStr, String args, boolean fromAssets) {
        super(filterFruStr,args, fromAssets);
    }
}
