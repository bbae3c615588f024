/*
 * Queues HTTP downloads on a shared OkHttp client and tracks them by url and by file path.
 * download ignores a url that already has an entry in pendingListeners; otherwise it stores the
 * callback, marks filePath as ING in statuses and enqueues a DownloadCallback, which updates both
 * maps when the call ends.
 */
package app.download;

import com.prilaren.deviceinfo.config.ConfigCallback;

import download.DownloadState2;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DownloadManager2 {
    public static DownloadManager2 instance;
    public final OkHttpClient httpClient;
    public final HashMap pendingListeners = new HashMap();
    public final HashMap statuses = new HashMap();

    public DownloadManager2() {
        new HashMap();
        // The client is kept on network.AppNetwork and built only when absent, with 45-second
        // connect, read and write timeouts, so each DownloadManager2 reuses it.
        network.AppNetwork holder = network.AppNetwork.getInstance();
        if (holder.client == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            holder.client = builder.connectTimeout(45L, timeUnit).readTimeout(45L, timeUnit).writeTimeout(45L, timeUnit).build();
        }
        this.httpClient = holder.client;
    }

    public final void download(String url, String filePath, ConfigCallback callback) {
        Object item = pendingListeners.get(url);
        if (item != null) {
            return;
        }
        Request request = new Request.Builder().url(url).addHeader("User-Agent", cdn.CdnResourceManager.getInstance().getUserAgent()).build();
        pendingListeners.put(url, callback);
        statuses.put(filePath, DownloadState2.ING);
        System.currentTimeMillis();
        httpClient.newCall(request).enqueue(new DownloadCallback(this,  url,  filePath,  callback));
    }

    public interface PendingDownload {
        void onDownloadComplete(long done, long total, DownloadState2 status);
    }
}
