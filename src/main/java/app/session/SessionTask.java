package app.session;

import app.tasks.SessionAdapter;
import app.tasks.SessionHandle;

public final class SessionTask extends AbstractTask<SessionAdapter> {
    @Override
    public final void release() {
        // If the handle is null, nothing happens.
        SessionHandle adapter = this.handle;
        if (adapter != null) {
            // The handle is stopped before it is released.
            adapter.stop();
            this.handle.release();
        }
    }
}
