package cdn;

/**
 * The CDN servers to choose from. Both serve the same files from CdnResourceManager.host.
 */
public enum CdnServer {
    OVERSEAS("overseas"),
    DOMESTIC("domestic");

    public final String name;

    CdnServer(String name) {
        this.name = name;
    }

    public String url() {
        return CdnResourceManager.host + "/";
    }
}
