/*
 * Links an event list to its parent version row and record, so EventOptionClickListener can read
 * the version's active flag and the outer adapter's listener.
 */
package app.version;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

public final class VersionEventSelector implements EventOptionAdapter.EventSelectListener {
    
    public final VersionOptionAdapter.VersionOptionHolder holder;
    public final VersionRecord record;
    
    public VersionEventSelector(VersionOptionAdapter.VersionOptionHolder holder, VersionRecord record) {
        this.holder = holder;
        this.record = record;
    }
}
