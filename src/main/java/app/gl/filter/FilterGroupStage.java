/*
 * A pipeline stage that owns a list of filters so that all of them can be released in one call.
 */
package app.gl.filter;

import app.gpu.pipeline.PipelineStage;
import app.gl.filter.ReleasableFilter;
import app.gl.texture.TexturePool;

import java.util.LinkedList;
import java.util.List;

public abstract class FilterGroupStage extends PipelineStage {

    public final List<ReleasableFilter> filters = new LinkedList<>();

    public FilterGroupStage(TexturePool host) {
        super(host);
    }

    /**
     * Null entries are skipped, and clearing the list means a second call releases nothing.
     */
    public void releaseAll() {
        for (ReleasableFilter gpuFilter : this.filters) {
            if (gpuFilter != null) {
                gpuFilter.release();
            }
        }
        this.filters.clear();
    }
}
