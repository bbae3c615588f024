package app.gl.filter;

/** A filter that frees its GL objects on release(). */
public interface ReleasableFilter {
    void release();
}
