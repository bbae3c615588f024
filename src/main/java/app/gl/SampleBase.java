/*
 * Base that gives subclasses a fixed count of four components per sample.
 */
package app.gl;

public abstract class SampleBase {
    public final int componentCount = 4;
}
