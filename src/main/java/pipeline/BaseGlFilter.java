/*
 * Keeps every filter added to a rendering stage so that one call to release() can free them all.
 */
package pipeline;

import app.gl.filter.ReleasableFilter;
import app.render.base.BaseRenderer;

import gl.RenderTarget;

import java.util.LinkedList;

/** A chain stage that owns GL filters: release() frees each added filter once. */
public abstract class BaseGlFilter extends BaseRenderer {
    public final LinkedList<ReleasableFilter> filters = new LinkedList<>();

    public BaseGlFilter(RenderTarget renderTarget) {
        super(renderTarget);
    }

    public final void addFilter(ReleasableFilter filter) {
        filters.add(filter);
    }

    /**
     * Null entries are skipped; clearing afterwards means a repeated call frees nothing twice, and
     * filters added later are freed by the next call.
     */
    public void release() {
        for (ReleasableFilter filter : filters) {
            if (filter != null) {
                filter.release();
            }
        }
        filters.clear();
    }
}
