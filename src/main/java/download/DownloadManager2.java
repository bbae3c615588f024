/*
 * Tracks downloads by URL in tasks and their outcomes by file path in states. DownloadTask writes
 * both maps, and all managers use the OkHttp client shared through AppNetwork.
 */
package download;

import net.jalvovia.HttpClientFactory;

import network.AppNetwork;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public final class DownloadManager2 {
    public HashMap tasks;
    public HashMap states;
    public OkHttpClient httpClient;
    public static DownloadManager2 instance;

    public interface DownloadListener {
        void onFinish();
    }

    public DownloadManager2() {
        this.tasks = new HashMap();
        this.states = new HashMap<>();
        new HashMap<>();
        AppNetwork network = AppNetwork.getInstance();
        // Creates the shared client on first use so that later managers reuse it.
        if (network.client == null) {
            network.client = HttpClientFactory.create();
        }
        this.httpClient = network.client;
    }
}
