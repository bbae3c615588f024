/*
 * Immutable holder of four untyped references, each set once from the constructor argument of the
 * same name and exposed as a public final field.
 */
package app.screen;

public final class ReflectiveMonitor {
    public final Object meta;
    public final Object options;
    public final Object reporter;
    public final Object target;

    public ReflectiveMonitor(final Object target, final Object options, final Object meta, final Object reporter) {
        this.target = target;
        this.options = options;
        this.meta = meta;
        this.reporter = reporter;
    }
}
