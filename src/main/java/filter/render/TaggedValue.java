/*
 * Pairs a public int tag with a public Object payload of any type.
 */
package filter.render;

public final class TaggedValue {
    public int tag;
    public Object payload;
}
