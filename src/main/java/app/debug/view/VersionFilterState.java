package app.debug.view;

import java.util.List;

/** The versions ticked in the version filter list. */
public final class VersionFilterState {
    public List<String> versions;
}
