/*
 * Keeps undo and redo stacks for edit operations, checked against the main thread. history is a
 * list of stack pairs, but only its last pair is read, and the constructor seeds one pair so it
 * starts non-empty. Pushing adds to the undo stack and empties the redo stack. Undo and redo move
 * the top operation across, run it and record its name in lastOpName. An exception in either
 * clears all history down to one fresh pair.
 */
package app.edit;

import android.util.Log;

import threading.MainHandler;

import java.util.LinkedList;

public final class OpManager {

    public static final class OpStacks {

        public final LinkedList<Operation> undoStack = new LinkedList<>();

        public final LinkedList<Operation> redoStack = new LinkedList<>();

    }

    public String lastOpName;

    public final LinkedList<OpStacks> history = new LinkedList<>();

    public OpManager() {
        history.add(new OpStacks());
    }

    /**
     * Reads the last entry of history and would throw if history were empty, which the constructor
     * and the error paths prevent.
     */
    public LinkedList<Operation> undoStack() {
        int pos = history.size() - 1;
        return history.get(pos).undoStack;
    }

    public LinkedList<Operation> redoStack() {
        int pos = history.size() - 1;
        return history.get(pos).redoStack;
    }

    public void push(Operation operation) {
        // Must run on the thread MainHandler checks. The stacks are plain LinkedLists with no
        // locking.
        MainHandler.checkMainThread();

        LinkedList<Operation> undoStack = undoStack();
        LinkedList<Operation> redoStack = redoStack();

        // A new operation clears redo, so after undoing A and pushing B, redo cannot bring A back.
        undoStack.add(operation);
        redoStack.clear();
    }

    public boolean canUndo() {
        MainHandler.checkMainThread();
        MainHandler.checkMainThread();
        LinkedList<Operation> undoStack = undoStack();
        return undoStack.size() > 0;
    }

    public boolean canRedo() {
        MainHandler.checkMainThread();
        MainHandler.checkMainThread();
        LinkedList<Operation> redoStack = redoStack();
        return redoStack.size() > 0;
    }

    public void undo() {
        MainHandler.checkMainThread();

        if (!canUndo()) {
            return;
        }

        try {
            LinkedList<Operation> undoStack = undoStack();
            LinkedList<Operation> redoStack = redoStack();

            // Double check
            if (!canUndo()) {
                return;
            }

            // The operation moves to redo before its undo() runs; if undo() throws, the catch
            // below discards that move along with all other history.
            Operation operation = undoStack.remove(undoStack.size() - 1);
            redoStack.add(operation);
            operation.undo();

            this.lastOpName = operation.name;
        } catch (Exception e) {
            Log.e("OpManager", "undo: ", e);
            // Drops every recorded operation and adds one empty pair, so undoStack() and
            // redoStack() keep working afterwards.
            history.clear();
            history.add(new OpStacks());
        }
    }

    public void redo() {
        MainHandler.checkMainThread();

        if (!canRedo()) {
            return;
        }

        try {
            LinkedList<Operation> undoStack = undoStack();
            LinkedList<Operation> redoStack = redoStack();

            Operation operation = redoStack.remove(redoStack.size() - 1);
            undoStack.add(operation);
            operation.redo();

            this.lastOpName = operation.name;
        } catch (Exception e) {
            Log.e("OpManager", "redo: ", e);
            history.clear();
            history.add(new OpStacks());
        }
    }

}
