/*
 * Filter base that collects Releasable objects through track. releaseAll releases them in the
 * order they were added, then empties the list so a later releaseAll does not release them again.
 * Null entries are skipped, and an object tracked twice is released twice.
 */
package ui.resource;

import java.util.LinkedList;

import app.quaratro.FboTextureManager;

import filter3.Releasable;

import filterbase.BaseFilter;

public abstract class ReleasableQueue extends BaseFilter {
    public final LinkedList releasables = new LinkedList();

    public ReleasableQueue(FboTextureManager textureManager) {
        super(textureManager);
    }

    public final void track(Releasable releasable) {
        this.releasables.add(releasable);
    }

    public void releaseAll() {

        for (Object objs : releasables) {
            Releasable releasable= (Releasable)objs;
            if (releasable != null) {
                releasable.release();
            }
        }

        releasables.clear();
    }
}
