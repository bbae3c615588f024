/*
 * Base for components, recording each subclass's simple class name and its owner.
 */
package render2;

public abstract class Component {
    public final String typeName = getClass().getSimpleName();

    public ComponentOwner owner;
}
