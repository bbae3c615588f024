package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prilaren.zendavo.StartApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import download.DownloadState2;
import storage.PathManager;

/** The device-config update at start-up: a newer device_v_config.json on the CDN is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    static final String NEWER = "{\"version\":2}";

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
        StartApp.server.cdnFiles.put("device_v_config.json", NEWER.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void newerDeviceConfigIsDownloadedThroughATempFile() throws Exception {
        StartApp.launch(null, 1);
        String path = PathManager.getInstance().getBasePath() + "device_v_config.json";
        for (int i = 0; i < 200 && (DownloadManager2.instance == null || DownloadManager2.instance.statuses.get(path) != DownloadState2.SUCCESS); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertEquals(DownloadState2.SUCCESS, DownloadManager2.instance.statuses.get(path));
        assertEquals(NEWER, new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(path + "temp").exists());
        StartApp.server.cdnFiles.remove("device_v_config.json");
    }
}
