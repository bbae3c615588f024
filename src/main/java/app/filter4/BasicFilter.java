/*
 * Runs caller-supplied fragment shader source through BaseFilter, adding nothing.
 */
package app.filter4;

public final class BasicFilter extends BaseFilter {

    public BasicFilter(String fragmentSource) {
        super(fragmentSource);
    }
}
