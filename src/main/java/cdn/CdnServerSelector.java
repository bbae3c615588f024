package cdn;

import app.screen.ServerChangeListener;

/**
 * Holds the chosen server and tells the listener when it changes.
 */
public final class CdnServerSelector {
    public ServerChangeListener listener;
    public CdnServer current;

    public CdnServer[] getServers() {
        return CdnServer.values();
    }

    public void select(CdnServer server) {
        current = server;
        if (listener != null) {
            listener.onServerChanged(server);
        }
    }
}
