package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Remote config at start-up: fetched from the CDN stand-in, saved, and its A/B draw applied. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    static final String REMOTE = "{\"versionCode\":7,\"billingRatios\":[100,100,100],\"min4KRank\":5}";

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
        StartApp.server.cdnFiles.put("config/config.json", REMOTE.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startupFetchesSavesAndDrawsGroups() throws Exception {
        StartApp.launch(null, 1);
        File saved = new File(App.appContext.getFilesDir(), "config/config.json");
        // The file is written in the background while the config is applied: wait for both.
        for (int i = 0; i < 100 && (!saved.exists() || ExperimentGroup.maxGroup != 5); i++) Thread.sleep(100);
        assertEquals(REMOTE, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, BillingPrefs.Holder.INSTANCE.getBillingUserType());
        assertEquals(5, ExperimentGroup.maxGroup);

        // Failed request: with no saved copy, the bundled asset is used.
        StartApp.server.cdnFiles.remove("config/config.json");
        saved.delete();
        ConfigManager.instance = null;
        ConfigManager.getInstance().fetchRemoteConfig();
        assertEquals(1, ConfigManager.getInstance().config.getVersionCode());
        assertTrue(!saved.exists());
    }

    /** A saved copy cut off mid-write gives way to the bundled asset, as a missing one does. */
    @Test
    public void truncatedSavedConfigFallsBackToAsset() throws Exception {
        StartApp.server.cdnFiles.remove("config/config.json");
        try {
            StartApp.launch(null, 1);
            File saved = new File(App.appContext.getFilesDir(), "config/config.json");
            saved.getParentFile().mkdirs();
            Files.write(saved.toPath(), REMOTE.substring(0, 20).getBytes(StandardCharsets.UTF_8));
            ConfigManager.instance = null;
            ConfigManager.getInstance().fetchRemoteConfig();
            assertEquals(1, ConfigManager.getInstance().config.getVersionCode());
        } finally {
            StartApp.server.cdnFiles.put("config/config.json", REMOTE.getBytes(StandardCharsets.UTF_8));
        }
    }
}
