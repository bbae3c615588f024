/*
 * States a download passes through; ING means still in progress.
 */
package com.prilaren.zendavo.util.download;

public enum DownloadState {
    UNKNOWN, SUCCESS, FAIL, ING
}
