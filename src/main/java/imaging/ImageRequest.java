package imaging;

/**
 * Hook the host app sets in UninstallState.state: tells the size of the resources it keeps.
 */
public interface ImageRequest {
    float getResource();
}
