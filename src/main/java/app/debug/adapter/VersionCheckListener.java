/*
 * Keeps the version filter's list of chosen versions in step with one row's checkbox: checking
 * adds the record's version once, and unchecking removes it. The adapter's listener is cast to
 * VersionFilterController, whose state holds the list. With no listener set, the change is
 * ignored.
 */
package app.debug.adapter;

import android.widget.CompoundButton;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import app.debug.view.VersionFilterController;
import app.debug.view.VersionFilterState;

import java.util.LinkedList;

public class VersionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VersionFilterAdapter.VersionFilterHolder holder;
    public final VersionRecord record;

    public VersionCheckListener(VersionFilterAdapter.VersionFilterHolder holder, VersionRecord record) {
        this.holder = holder;
        this.record = record;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VersionFilterAdapter.VersionFilterListener listener = holder.adapter.listener;
        if (listener != null){
            VersionFilterState state = ((VersionFilterController) listener).state;
            // The list is created on the first change, so the contains, add and remove calls below
            // always have a list.
            if (state.versions == null){
                state.versions = new LinkedList<>();
            }
            // The contains check keeps duplicates out; for example, checking a version already in
            // the list adds nothing.
            if (isChecked && !((VersionFilterController) listener).state.versions.contains(record.version)){
                ((VersionFilterController) listener).state.versions.add(record.version);
            }else if (!isChecked){
                ((VersionFilterController) listener).state.versions.remove(record.version);
            }
        }
    }
}
