/*
 * Result that DownloadTask stores per file path in DownloadManager2.states.
 */
package download;

public enum DownloadState2 {
    SUCCESS,
    FAIL,
    ING
}
