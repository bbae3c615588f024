/*
 * Parses a downloaded JSON string into a Config and stores it on the owning ConfigManager. It then
 * queues a background task with the raw JSON and the target path, and applies the new config.
 */
package app.billing;

import app.camera.support.ThreadUtil;
import app.clicks.DualArgRunnable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.bean.Config;

import java.io.IOException;
import java.util.TimeZone;

public final class ConfigDownloadCallback { public final ConfigManager owner; public final String configPath;

    public ConfigDownloadCallback(ConfigManager owner, String configUrl, String configPath) {
        this.owner = owner;
        this.configPath = configPath;
    }
    public final void onResult(Object resultObj) {
        String jsonStr = (String)resultObj;
        ConfigManager configManager = this.owner;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            TimeZone timeZone = TimeZone.getDefault();
            // The same mapper setup as loadConfig, with the device's default time zone.
            objectMapper.setTimeZone(timeZone);
            // Unknown JSON fields are ignored, so a config with extra properties still parses.
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            configManager.config = objectMapper.readValue(jsonStr, Config.class);
            String path = this.configPath;
            ThreadUtil.runInBackground(new DualArgRunnable(1, jsonStr, path));
            // Runs after the new config is stored; if readValue throws, neither the background
            // task nor applyConfig runs.
            configManager.applyConfig(true);
        } catch (IOException ex) {

        }
    }
}
