package app.billing;

import app.camera.support.ThreadUtil;
import app.clicks.DualArgRunnable;

import com.prilaren.zendavo.bean.Config;

import java.io.IOException;
import java.util.TimeZone;

public final class ConfigDownloadCallback { public final ConfigManager owner; public final String configPath;

    public ConfigDownloadCallback(ConfigManager owner, String configUrl, String configPath) {
        this.owner = owner;
        this.configPath = configPath;
    }
    /**
     * On success, this sets config, writes the raw JSON to configPath in the background, then
     * applies it as remote. An IOException keeps the previous config and writes nothing.
     */
    public final void onResult(Object resultObj) {
        String jsonStr = (String)resultObj;
        ConfigManager configManager = this.owner;
        try {
            X1.q_2 objectMapper = new X1.q_2();
            TimeZone timeZone = TimeZone.getDefault();
            // The same mapper setup as loadLocalConfig, with the device's default time zone.
            objectMapper.t = (X1.e_2)objectMapper.t.n(timeZone);
            objectMapper.q = (X1.x_2)objectMapper.q.n(timeZone);
            objectMapper.j(X1.g_2.FAIL_ON_UNKNOWN_PROPERTIES);
            configManager.config = (Config) objectMapper.k(Config.class, jsonStr);
            String path = this.configPath;
            ThreadUtil.runInBackground(new DualArgRunnable(1, jsonStr, path));
            configManager.applyConfig(true);
        } catch (IOException ex) {

        }
    }
}
