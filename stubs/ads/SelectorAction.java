// Stand-in for the selector action EditorHelper keeps as a shared instance of kind 0.
package ads;

public final class SelectorAction {
    public final int kind;

    public SelectorAction(int kind) {
        this.kind = kind;
    }
}
