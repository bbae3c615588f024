package app.gl;

/**
 * Bind and unbind must be called as a pair around drawing.
 */
public interface FrameBufferHandle extends BindTarget {
    void bind2();

    int getWidth();

    int getHeight();

    void unbind();
}
