package cache;

import app.session.AbstractTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loaded banner ads kept by ad unit (the task's name), one per unit; AdManager takes them out
 * under this object's lock.
 */
public final class TaskCache {
    public final HashMap tasks;

    public TaskCache(int unused) {
        this.tasks = new HashMap<>();
    }

    /**
     * Keeps the task under its name; an older task of that name is released.
     */
    public final synchronized void add(AbstractTask task) {
        AbstractTask old = (AbstractTask) this.tasks.put(task.name, task);
        if (old != null && old != task) {
            old.release();
        }
    }

    /**
     * Releases every kept task and empties the cache.
     */
    public final synchronized void reset() {
        for (Object task : new ArrayList<>(this.tasks.values())) {
            ((AbstractTask) task).release();
        }
        this.tasks.clear();
    }
}
