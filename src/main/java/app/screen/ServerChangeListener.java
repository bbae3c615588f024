package app.screen;

import cdn.CdnResourceManager;
import cdn.CdnServer;

/**
 * Points the CDN manager at a newly chosen server.
 */
public final class ServerChangeListener {
    public final CdnResourceManager cdn;

    public ServerChangeListener(CdnResourceManager cdn) {
        this.cdn = cdn;
    }

    public void onServerChanged(CdnServer server) {
        cdn.setServerUrls(server.url(), server.url());
    }
}
