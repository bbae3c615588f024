package network;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client the app's downloads share; its first user creates it.
 */
public final class AppNetwork {
    private static final AppNetwork INSTANCE = new AppNetwork();

    public OkHttpClient client;

    public static AppNetwork getInstance() {
        return INSTANCE;
    }
}
