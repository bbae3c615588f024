/*
 * Base for undoable edits: a name plus the undo and redo steps that OpManager calls.
 */
package app.edit;

public abstract class Operation {

    public final String name;

    public Operation(String name) {
        this.name = name;
    }

    public abstract void undo();

    public abstract void redo();

}
