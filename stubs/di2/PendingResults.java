// Stands in for the Firebase components lazy set (not served): providers queued until the values
// are read, then their values.
package di2;

import app.listener.ResultTask;

import java.util.HashSet;
import java.util.Set;

public final class PendingResults {
    public Set<Object> results;
    public final Set<ResultTask> pending = new HashSet<>();
}
