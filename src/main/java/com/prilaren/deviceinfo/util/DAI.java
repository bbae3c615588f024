package com.prilaren.deviceinfo.util;

import com.prilaren.deviceinfo.model.DeviceInfo;

/**
 * Device-ability lookup used by the device-level check: it is handed the vendor CPU tables
 * (qualcomm.json, ti.json) and answers this device's info.
 */
public final class DAI {
    public static byte[] qualcommTable;
    public static byte[] tiTable;

    public static void setQualcommTable(byte[] qualcommJson) {
        qualcommTable = qualcommJson;
    }

    public static void setTiTable(byte[] tiJson) {
        tiTable = tiJson;
    }

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }
}
