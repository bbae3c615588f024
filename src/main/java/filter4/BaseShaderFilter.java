/*
 * Filter that draws with the default base_vs and base_fs program and adds nothing of its own.
 */
package filter4;

public final class BaseShaderFilter extends GlFilter {

    public BaseShaderFilter() {
        super(true);
    }
}
