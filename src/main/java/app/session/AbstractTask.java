package app.session;

import app.tasks.SessionAdapter;

/**
 * Subclasses define release. All state is in public fields.
 */
public abstract class AbstractTask<T> {
    public SessionAdapter handle;
    public int count;
    public String name;
    public long startTime;

    public abstract void release();
}
