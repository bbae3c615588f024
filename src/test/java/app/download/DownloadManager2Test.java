package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.prilaren.zendavo.StartApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import network.AppNetwork;
import storage.PathManager;

/**
 * The device-config update at start-up. The saved device_v_config.json is hidden content, read
 * through the native decryptor, which can't be had here (its stand-in decodes nothing): the saved
 * config is left unread, so the newer one on the CDN is not downloaded and the saved copy stays.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
        StartApp.server.cdnFiles.put("device_v_config.json", "{\"version\":2}".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void deviceConfigEndsAtTheDecryptorAndIsNotUpdated() throws Exception {
        // A copy saved by an earlier update, of a lower version than the CDN's.
        File saved = new File(PathManager.getInstance().getBasePath() + "device_v_config.json");
        byte[] savedBytes = "{\"version\":1}".getBytes(StandardCharsets.UTF_8);
        Files.write(saved.toPath(), savedBytes);
        StartApp.launch(null, 1);
        // The start-up fetches the CDN's config; its answer is handled before the call ends.
        for (int i = 0; i < 200 && AppNetwork.getInstance().client == null; i++) Thread.sleep(50);
        Thread.sleep(200);
        for (int i = 0; i < 200 && AppNetwork.getInstance().client.dispatcher().runningCallsCount() > 0; i++) Thread.sleep(50);
        assertNull(DownloadManager2.instance);
        assertArrayEquals(savedBytes, Files.readAllBytes(saved.toPath()));
        StartApp.server.cdnFiles.remove("device_v_config.json");
    }
}
