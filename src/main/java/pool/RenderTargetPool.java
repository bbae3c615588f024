package pool;

/**
 * A source of off-screen render targets, handed to layers that render through pooled buffers.
 */
public interface RenderTargetPool {
}
