/*
 * Download-completion listener that carries the remote JSON, the stored-config path and the parsed
 * newer Config from CUtil.upgradeConfigInternal. It forwards them, with the download's byte counts
 * and status, to CUtil.handleDownloadResult.
 */
package com.prilaren.deviceinfo.config;

import app.download.DownloadManager2;
import download.DownloadState2;

public final class ConfigCallback implements DownloadManager2.PendingDownload {
    public final String configJson;
    public final String localPath;

    public final Config newConfig;

    public ConfigCallback(String configJson, String localPath, Config newConfig) {
        this.configJson = configJson;
        this.localPath = localPath;
        this.newConfig = newConfig;
    }

    @Override
    public final void onDownloadComplete(long totalBytes, long downloadedBytes, DownloadState2 status) {
        Config config = this.newConfig;
        CUtil.handleDownloadResult(configJson, localPath, config, totalBytes, downloadedBytes, status);
    }
}
