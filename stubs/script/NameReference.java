// Stand-in for the script engine's reference to a member by name.
package script;

public final class NameReference extends Value {
    public final String name;

    public NameReference(String name) {
        super(name);
        this.name = name;
    }
}
