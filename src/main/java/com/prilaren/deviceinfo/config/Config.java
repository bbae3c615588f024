package com.prilaren.deviceinfo.config;

/**
 * Head of a device config file (device_v_config.json and the files it versions): its version.
 */
public class Config {
    public int version;

    public int getVersion() {
        return version;
    }
}
