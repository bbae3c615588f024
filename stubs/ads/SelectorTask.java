// Stand-in for the selector task EditorHelper keeps as a shared instance of kind 1.
package ads;

public final class SelectorTask {
    public final int kind;

    public SelectorTask(int kind) {
        this.kind = kind;
    }
}
