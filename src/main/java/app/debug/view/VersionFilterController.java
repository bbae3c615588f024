package app.debug.view;

import app.debug.adapter.VersionFilterAdapter;

/** Listener of the version filter list; VersionCheckListener keeps its state's versions. */
public final class VersionFilterController implements VersionFilterAdapter.VersionFilterListener {
    public final VersionFilterState state;

    public VersionFilterController(VersionFilterState state) {
        this.state = state;
    }
}
