/*
 * Keeps undo and redo lists of edit steps and checks that every call runs on the main thread. push
 * appends to undo and empties redo. undo and redo move the newest step between the lists before
 * running it, and any exception thrown by a step discards all history. Only the last OpStacks
 * entry is read or written.
 */
package app.edit.op;

import android.util.Log;

import threading.MainHandler;

import java.util.LinkedList;

public final class OpManager {

    public static final class OpStacks {
        public final LinkedList<EditOp> undoList = new LinkedList<>();
        public final LinkedList<EditOp> redoList = new LinkedList<>();
    }

    public final LinkedList<OpStacks> stacks;
    /**
     * Name of the last step that was undone or redone; push does not update it.
     */
    public String lastOpName;

    public OpManager() {
        this.stacks = new LinkedList<>();
        this.stacks.add(new OpStacks());
    }

    public void push(EditOp editOp) {
        MainHandler.checkMainThread();
        var undoList = undoStack();
        var redoList = redoStack();
        undoList.add(editOp);
        // A new step invalidates anything that was undone before it.
        redoList.clear();
    }

    public boolean canRedo() {
        MainHandler.checkMainThread();
        MainHandler.checkMainThread();
        return redoStack().size() > 0;
    }

    public boolean canUndo() {
        MainHandler.checkMainThread();
        MainHandler.checkMainThread();
        return undoStack().size() > 0;
    }

    public LinkedList<EditOp> redoStack() {
        return this.stacks.get(this.stacks.size() - 1).redoList;
    }

    public LinkedList<EditOp> undoStack() {
        return this.stacks.get(this.stacks.size() - 1).undoList;
    }

    public void redo() {
        MainHandler.checkMainThread();
        if (this.canRedo()) {
            try {
                var redoList = redoStack();
                var undoList = undoStack();
                // The step moves to undo before it runs, so a step that throws is still moved
                // until the reset below wipes both lists.
                var editOp = redoList.remove(redoList.size() - 1);
                undoList.add(editOp);
                editOp.redo();
                this.lastOpName = editOp.name;
            } catch (final Exception e) {
                Log.e("OpManager", "redo: ", e);
                // On failure the whole stack list is replaced by one empty pair, so no partial
                // state remains in history.
                this.stacks.clear();
                this.stacks.add(new OpStacks());
            }
        }
    }

    public void undo() {
        MainHandler.checkMainThread();
        if (canUndo()) {
            try {
                var undoList = undoStack();
                var redoList = redoStack();
                // The loop runs at most once, so each undo call reverts a single step.
                for (int i = 0; i < 1; i++) {
                    if (!canUndo()) {
                        break;
                    }
                    var editOp = undoList.remove(undoList.size() - 1);
                    redoList.add(editOp);
                    editOp.undo();
                    this.lastOpName = editOp.name;
                }
            } catch (final Exception e) {
                Log.e("OpManager", "undo: ", e);
                this.stacks.clear();
                this.stacks.add(new OpStacks());
            }
        }
    }
}
