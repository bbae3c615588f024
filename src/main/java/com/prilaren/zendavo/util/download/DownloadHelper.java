/*
 * Downloads a URL to a file through one shared OkHttp client, either asynchronously with progress
 * callbacks or blocking on the caller's thread. Three maps hold the shared state. listenerMap,
 * keyed by URL, refuses a second asynchronous download of a URL that is still in flight. stateMap,
 * keyed by destination path, records ING, SUCCESS or FAIL for getFileState. callMap, keyed by a
 * caller-chosen tag, keeps the Call so cancelDownload or synDownload can cancel it. Both paths
 * stream into a sibling file named path plus "temp" and rename it onto the target only after the
 * whole body has been written.
 */
package com.prilaren.zendavo.util.download;

import app.util.IoUtils;
import cdn.CdnResourceManager;

import android.util.Log;

import util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper {

    private static final String TAG = "DownloadHelper";
    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread cannot
     * see a partly constructed instance.
     */
    private static volatile DownloadHelper instance;

    /**
     * Connect, read and write timeouts are each 60 seconds, and they apply to both the async and
     * the blocking download.
     */
    private OkHttpClient client;
    /**
     * An entry means an async download of that URL is running; it is removed on network failure,
     * on a non-success HTTP code, and at the end of onResponse.
     */
    private Map<String, ProgressListener> listenerMap = Collections.synchronizedMap(new HashMap<String, ProgressListener>());
    /**
     * Keyed by the destination path, not by the tag, and entries are only overwritten, never
     * removed, so the last outcome stays readable.
     */
    private Map<String, DownloadState> stateMap = Collections.synchronizedMap(new HashMap<String, DownloadState>());
    /**
     * A later download with the same tag replaces the earlier entry, so cancelDownload reaches
     * only the most recent Call for that tag.
     */
    private HashMap<String, Call> callMap;

    private DownloadHelper() {
        client = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        callMap = new HashMap<>();
    }

    public static DownloadHelper getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if(instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    private void sendAnalysis(Response response, boolean success, long beginTime) {

    }

    /**
     * The argument is the tag given to download, not a file path. Cancelling an enqueued OkHttp
     * call makes it finish through onFailure, which marks the file FAIL and notifies the listener.
     */
    public void cancelDownload(String path) {

        Log.e(TAG, "cancelDownload: tag=" + path);

        if (callMap != null) {

            Call call = callMap.get(path);

            if (call != null) {
                call.cancel();
            }
        }

    }

    /**
     * The path argument is only a tag for the listener and for callMap; finalPath is the
     * destination. If the URL already has a listener, this returns at once and the new listener is
     * never called.
     */
    public void download(final String path, final String url, final String finalPath, final ProgressListener listener) {

        ProgressListener listener1 = listenerMap.get(url);

        //同一个url有且只能存在一个对应的listener
        if (listener1 != null) {
            return;
        }

        final Request request = new Request.Builder()
                .url(url).addHeader("User-Agent", CdnResourceManager.getInstance().getUserAgent())
                .build();

        // The listener is registered before enqueuing, so a second call for the same URL made
        // while this one runs sees it and returns.
        listenerMap.put(url, listener);
        stateMap.put(finalPath, DownloadState.ING);

        final long beginTime = System.currentTimeMillis();
        Call downloadCall = client.newCall(request);
        callMap.put(path, downloadCall);
        // OkHttp runs both callbacks on its dispatcher threads, so every listener.update call
        // arrives off the Android main thread.
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e(TAG, "onResponse: 下载文件失败", e);

                // Code -1 marks a network-level failure, since there is no HTTP status to report.
                CdnResourceManager.getInstance().reportDownloadError(-1, e, url);

                stateMap.put(finalPath, DownloadState.FAIL);
                listenerMap.remove(url);

                if (listener != null) {
                    // On FAIL the contentLength argument distinguishes the cause: 0 for a network
                    // failure here, -1 for a non-success HTTP code, -2 for an I/O error while
                    // writing.
                    listener.update(path, 0, 0, DownloadState.FAIL);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                File targetFile = new File(finalPath);
                // The old target is deleted before the body is checked, so it is gone even if this
                // download then fails.
                if (targetFile.exists()) {
                    targetFile.delete();

                    Log.d(TAG, "onResponse: 删除文件 " + finalPath);
                }

                File tempFile = new File(finalPath + "temp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                FileUtils.createFileAndParents(new File(tempFile.getAbsolutePath()));

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // OkHttp returns -1 when the length is unknown; progress updates then carry
                    // total -1, and the final SUCCESS update reports -1 for both counts.
                    long total = response.body().contentLength();

                    if (!response.isSuccessful()) {
                        //回调失败时的监听
                        Log.e(TAG, "onResponse error:" + response.code() + url);

                        CdnResourceManager.getInstance().reportDownloadError(response.code(), null, url);

                        stateMap.put(finalPath, DownloadState.FAIL);
                        // Removed here because the early return skips the removal at the end of
                        // onResponse.
                        listenerMap.remove(url);
                        if (listener != null) {
                            listener.update(path, 0, -1, DownloadState.FAIL);
                        }
                        sendAnalysis(response, false, beginTime);
                        response.body().close();

                        return;
                    }

                    is = response.body().byteStream();

                    fos = new FileOutputStream(tempFile);
                    long sum = 0;
                    // There is one progress update per read of up to 2048 bytes; for a 5000-byte
                    // body, sum goes 2048, 4096, 5000.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        //循环回调progress
                        if (listener != null) {
                            listener.update(path, sum, total, DownloadState.ING);
                        }
                    }
                    fos.flush();

                    // The streams are closed before the rename, and the earlier delete of the
                    // target keeps the rename from meeting an existing file.
                    is.close();
                    fos.close();

                    tempFile.renameTo(targetFile);

                    stateMap.put(finalPath, DownloadState.SUCCESS);

                    //下载成功回调
                    if (listener != null) {
                        listener.update(path, total, total, DownloadState.SUCCESS);
                    }

                    sendAnalysis(response, true, beginTime);

                } catch (IOException e) {
                    e.printStackTrace();

                    Log.e(TAG, "onResponse: 写文件失败", e);

                    // Both the target and the partial temp file are deleted, so a failed write
                    // leaves nothing at either path.
                    stateMap.put(finalPath, DownloadState.FAIL);
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }

                    if (tempFile.exists()) {
                        tempFile.delete();
                    }

                    if (listener != null) {
                        listener.update(path, 0, -2, DownloadState.FAIL);
                    }


                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e1) {
                        Log.e(TAG, "关闭流失败", e1);
                    }

                    sendAnalysis(response, false, beginTime);
                }

                // This is reached after success or a write error, and it frees the URL so it can
                // be downloaded again.
                listenerMap.remove(url);


            }
        });

    }

    public DownloadState getFileState(String path) {
        // Paths never downloaded report FAIL rather than UNKNOWN, so they look the same as failed
        // ones.
        if (stateMap.get(path) == null) return DownloadState.FAIL;
        return stateMap.get(path);
    }

    public void setFileState(String path, DownloadState state) {
        stateMap.put(path, state);
    }

    /**
     * Blocks the calling thread, so it cannot run on the Android main thread. It first cancels any
     * async Call stored under the same tag. It returns false on a non-success code or an
     * IOException, and it updates neither stateMap nor listenerMap.
     */
    public boolean synDownload(String path, String url, File targetFile) {

        Call call = callMap.get(path);
        if (call != null) {
            call.cancel();
            callMap.remove(path);
        }

        final Request request = new Request.Builder()
                .url(url).addHeader("User-Agent", CdnResourceManager.getInstance().getUserAgent())
                .build();
        InputStream is = null;
        FileOutputStream fos = null;
        try {

            Response response = client.newCall(request).execute();

            if (!response.isSuccessful()) {
                response.body().close();
                callMap.remove(path);
                return false;
            }

            // A single read loop with no progress reporting; the bytes go to the temp file and are
            // renamed onto targetFile afterwards.
            CdnResourceManager.getInstance().reportDownloadError(response.code(), null, url);

            File tempFile = new File(targetFile.getPath() + "temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }

            is = response.body().byteStream();
            byte[] buf = new byte[2048];
            int len = 0;
            fos = new FileOutputStream(tempFile);

            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();
            is.close();
            fos.close();
            tempFile.renameTo(targetFile);

            callMap.remove(path);

            return true;

        } catch (IOException e) {
            e.printStackTrace();
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fos);

            callMap.remove(path);

            return false;
        }

    }

    /**
     * The tag is the path argument given to download. During ING, bytesRead grows per chunk; on
     * FAIL, contentLength encodes the cause.
     */
    public interface ProgressListener {
        void update(String tag, long bytesRead, long contentLength, DownloadState state);
    }
}
