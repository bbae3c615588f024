package tutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import app.billing.TutorialManager;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.bean.TutorialRes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialDialog2Test {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void singleTutorialDownloadsItsBeforeAndAfterImages() throws Exception {
        Activity main = StartApp.launch(null, 2).get(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        StartApp.server.cdnFiles.put("tutorial/scene_mode/nr_before.jpg", png.toByteArray());
        StartApp.server.cdnFiles.put("tutorial/scene_mode/nr_after.jpg", png.toByteArray());

        // As the top bar's tutorial row opens it (app/ui/adapter/ItemClickListener).
        TutorialDialog2 dialog = new TutorialDialog2(main, 1);
        dialog.show();
        TutorialRes nr = dialog.tutorial;
        for (int i = 0; i < 100 && !TutorialManager.isTutorialDownloaded(nr); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(TutorialManager.getBeforeImagePath(nr)).toPath()));
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(TutorialManager.getAfterImagePath(nr)).toPath()));
    }
}
