/*
 * Wraps DownloadHelper and reduces its progress callbacks to a single DownloadState result.
 * downloadRes works through a queue one entry at a time. It skips files already on disk and starts
 * the next download only from the previous one's SUCCESS callback, so downloads run one after
 * another and the first failure ends the batch. checkAndDownload does the same existence check for
 * a single URL.
 */
package com.prilaren.zendavo.util.download;

import app.camera.support.ToastUtil;

import android.content.Context;

import com.prilaren.zendavo.bean.DownloadInfo;

import java.io.File;
import java.util.Queue;

import camera.gesture.ResultCallback;

public class DownloadManager {

    // 批量下载资源
    public static void downloadRes(final Queue<DownloadInfo> dlQueue, final ResultCallback<DownloadState> callback) {

        // Entries are removed from the caller's queue as they are processed; an empty queue
        // reports SUCCESS immediately.
        if (!dlQueue.isEmpty()) {
            final DownloadInfo dlInfo = dlQueue.remove();
            try {
                File file = new File(dlInfo.path);
                if (file.exists()) {
                    if (dlQueue.isEmpty()) {
                        callback.onResult(DownloadState.SUCCESS);
                    } else {
                        downloadRes(dlQueue, callback);
                    }
                } else {
                    // Every entry uses the tag "downloadRes". If this URL is already downloading,
                    // download returns without a callback and the batch never reports a result.
                    DownloadHelper.getInstance().download("downloadRes", dlInfo.url, dlInfo.path, new DownloadHelper.ProgressListener() {
                        @Override
                        public void update(String tag, long bytesRead, long contentLength, DownloadState state) {
                            // FAIL is reported once, and any entries left in the queue are not
                            // attempted.
                            if (state == DownloadState.FAIL) {
                                callback.onResult(DownloadState.FAIL);
                                String url = dlInfo.url;
                                Context context = ToastUtil.appContext;
                            } else if (state == DownloadState.SUCCESS) {
                                // ING updates fall through both branches, so only the final state
                                // moves the batch on.
                                if (dlQueue.isEmpty()) {
                                    callback.onResult(DownloadState.SUCCESS);
                                } else {
                                    downloadRes(dlQueue, callback);
                                }
                            }
                        }
                    });
                }
            } catch (OutOfMemoryError error) {
                String url = dlInfo.url;
                Context context = ToastUtil.appContext;
                error.printStackTrace();
            }
        } else {
            callback.onResult(DownloadState.SUCCESS);
        }
    }

    /**
     * The URL doubles as the tag, so cancelDownload(url) cancels this download.
     */
    public static void checkAndDownload(final String url, String path, final ResultCallback<DownloadState> callback) {
        File file = new File(path);
        if (file.exists()) {
            callback.onResult(DownloadState.SUCCESS);
            return;
        }

        DownloadHelper.getInstance().download(url, url, path, new DownloadHelper.ProgressListener() {
            @Override
            public void update(String path, long bytesRead, long contentLength, DownloadState state) {
                // Every update is forwarded, including one ING per chunk, so the callback can fire
                // many times before SUCCESS or FAIL.
                callback.onResult(state);
            }
        });
    }
}
