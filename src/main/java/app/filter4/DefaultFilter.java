/*
 * Draws with the base filter's default shader pair and no extra uniforms.
 */
package app.filter4;

public final class DefaultFilter extends BaseFilter {
}
