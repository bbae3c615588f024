/*
 * Links an event list adapter to its version row's holder and VersionRecord, so EventClickListener
 * can read the record's active flag and the outer adapter's listener.
 */
package app.debug.adapter;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

public class VersionEventSelectListener implements VersionEventAdapter.EventSelectListener {
    public final VersionOptionAdapter.VersionOptionHolder holder;
    public final VersionRecord record;

    public VersionEventSelectListener(
            VersionOptionAdapter.VersionOptionHolder holder, VersionRecord record) {
        this.holder = holder;
        this.record = record;
    }
}
