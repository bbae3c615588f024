package com.prilaren.deviceinfo.model;

/**
 * This device's ability info: the rank of its matched CPU (-1 when none matched) and the levels
 * derived from it.
 */
public class DeviceInfo {
    public int deprecatedRank = -1;

    public DeviceLevelInfo getDeviceLevelInfo(String key) {
        DeviceLevelInfo info = new DeviceLevelInfo();
        info.levelRank = deprecatedRank;
        return info;
    }

    public static class DeviceLevelInfo {
        public int levelRank;
    }
}
