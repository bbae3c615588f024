package app.gl;

/**
 * A surface that drawing can be directed to. Each bind must be paired with one unbind.
 */
public interface BindTarget
{
    int getWidth();
    int getHeight();

    void bind();

    void unbind();
}
