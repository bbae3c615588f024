package com.prilaren.zendavo.bean;

/**
 * One file to fetch: where it comes from and where it is saved.
 */
public final class DownloadInfo {
    public final String url;
    public final String path;

    public DownloadInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
