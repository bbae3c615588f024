package filter3;

/**
 * For releasing held resources.
 */
public interface Releasable {
    /**
     * Frees held resources. GlFilter deletes its GL program here.
     */
    void release();
}
