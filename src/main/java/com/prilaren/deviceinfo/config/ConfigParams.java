/*
 * Immutable holder for four strings that CUtil.test passes together to ConfigFetcher.fetchConfig;
 * it has no behavior of its own.
 */
package com.prilaren.deviceinfo.config;

public final class ConfigParams {

    public final String assetName;
    public final String fileName;
    public final String remoteKey;
    public final String configJson;

    public ConfigParams(String assetName, String fileName, String remoteKey, String configJson) {
        this.assetName = assetName;
        this.fileName = fileName;
        this.remoteKey = remoteKey;
        this.configJson = configJson;
    }
}
