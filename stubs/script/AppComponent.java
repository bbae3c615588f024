// Stand-in for the script engine's holder of the current value, which EditorHelper.get returns.
package script;

public final class AppComponent {
    public static final AppComponent instance = new AppComponent();
    private final Value current = new Value(null);

    public Value current() {
        return current;
    }
}
