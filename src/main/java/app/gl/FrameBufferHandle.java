/*
 * A target that can be bound for drawing, reports its pixel size, and is unbound after use.
 */
package app.gl;

public interface FrameBufferHandle extends BindTarget {
    void bind();

    int getWidth();

    int getHeight();

    void unbind();
}
