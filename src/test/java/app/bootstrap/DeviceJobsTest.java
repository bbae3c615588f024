package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

import cdn.CdnResourceManager;

/** The CDN check and the device jobs of the start-up, against the loopback stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
        StartApp.server.deviceInfos.clear();
        // Before the application starts the test: its start-up makes the requests.
        StartApp.server.cdnFiles.put("your_app_name_v.json", "{\"device_v_config.json\":5}".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startupChecksCdnUploadsDeviceInfoAndRanksTheDevice() throws Exception {
        StartApp.launch(null, 1);
        File versions = new File(App.appContext.getFilesDir(), "saved_self_v.json");
        for (int i = 0; i < 100 && (!versions.exists() || StartApp.server.deviceInfos.isEmpty()); i++) Thread.sleep(100);
        assertEquals(android.os.Build.MODEL, StartApp.server.deviceInfos.get(0).get("phoneModel"));
        assertTrue(App.appContext.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getBoolean("SP_SEND_DEVICE_INFO", false));
        // The CDN's version map is saved, and resource URLs carry the version.
        assertTrue(versions.exists());
        assertTrue(CdnResourceManager.getInstance().getResourceUrl("device_v_config.json").endsWith("/device_v_config.json?v=5"));
        // The chip tables are hidden content the native decryptor reads, which can't be had here: no
        // CPU entry matches and the device level is -1.
        assertEquals(-1, app.billing.AppState.AppStateHolder.INSTANCE.prefs.storage.getInt("device_level_new", 0));
    }
}
