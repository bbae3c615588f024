/*
 * Base holding an AdView handle with a count, name and start time. Subclasses define release.
 */
package app.session;

import com.google.android.gms.ads.AdView;

public abstract class AbstractTask<T> {
    public AdView handle;
    public int count;
    public String name;
    public long startTime;

    public abstract void release();
}
