/*
 * Base of undoable edit steps: a name plus paired undo and redo actions.
 */
package app.edit.op;

public abstract class EditOp {

    public final String name;

    public EditOp(String name) {
        this.name = name;
    }

    public abstract void redo() throws Exception;

    public abstract void undo() throws Exception;
}
