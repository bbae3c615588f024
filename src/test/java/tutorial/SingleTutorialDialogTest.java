/*
 * Launches the app through StartApp against its local CDN server, which serves PNG bytes under
 * tutorial paths, and checks the tutorial dialogs. A single tutorial downloads its before and
 * after images byte for byte. The pager has one indicator per tutorial, and its pages loop. The
 * AEB hint closes after three taps. A filtered pager opens on its first page when the current mode
 * has no tutorial, and the more panel's DRO row shows its comparison. Wait loops pair Thread.sleep
 * with idling the main looper, so both real-time work and posted callbacks get to run.
 */
package tutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import app.billing.CameraSettings;
import app.billing.TutorialManager;
import app.camera.JpegCameraShadow;
import app.topbar.ShowPopupRunnable;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics lets Bitmap compress to real PNG bytes; JpegCameraShadow is installed for every
 * test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCameraShadow.class)
public class SingleTutorialDialogTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started once, before any test launches the activity.
        StartApp.startServers();
    }

    @Test
    public void singleTutorialDownloadsItsBeforeAndAfterImages() throws Exception {
        Activity main = StartApp.launch(null, 2).get(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 4x4 bitmap is compressed as PNG, which ignores the quality of 100. The same bytes
        // are served under both keys, so both files are compared against one array.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        StartApp.server.cdnFiles.put("tutorial/scene_mode/nr_before.jpg", png.toByteArray());
        StartApp.server.cdnFiles.put("tutorial/scene_mode/nr_after.jpg", png.toByteArray());

        // As the top bar's tutorial row opens it (app/ui/adapter/ItemClickListener).
        SingleTutorialDialog dialog = new SingleTutorialDialog(main, 1);
        dialog.show();
        TutorialRes nr = dialog.tutorial;
        // Up to 100 polls of 50 ms, about 5 s of real time, ending early once TutorialManager
        // reports the tutorial as downloaded.
        for (int i = 0; i < 100 && !TutorialManager.isTutorialDownloaded(nr); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(TutorialManager.getBeforeImagePath(nr)).toPath()));
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(TutorialManager.getAfterImagePath(nr)).toPath()));
        dialog.dismiss();

        // The pager, as the top bar opens it at the current photo mode, holds one page and indicator per tutorial.
        TutorialDialog pager = new TutorialDialog(main, null);
        // Set before show, as the pager reads it when it opens.
        pager.currentIndex = nr.id;
        pager.show();
        assertEquals(pager.tutorials.size(), pager.indicators.size());
        // Its pages loop over the tutorials; the indicator follows.
        pager.binding.viewPager.setCurrentItem(pager.tutorials.size() + 2, false);
        assertTrue(((View) pager.indicators.get(2)).isSelected());
        pager.dismiss();

        // The first-use AEB hint, as the top bar shows it, steps through its three groups.
        new ShowPopupRunnable(((MainActivity) main).binding.topBarMenu, 4).run();
        AebDialog aeb = (AebDialog) ShadowDialog.getLatestDialog();
        // Each tap on the root advances one group: the first reveals the second group, the second
        // the third, and the third closes the dialog.
        aeb.binding.root.performClick();
        assertEquals(View.VISIBLE, aeb.binding.secondGroup.getVisibility());
        aeb.binding.root.performClick();
        assertEquals(View.VISIBLE, aeb.binding.thirdGroup.getVisibility());
        aeb.binding.root.performClick();
        assertFalse(aeb.isShowing());
    }

    @Test
    public void pagerOpensOnItsFirstPageWhenTheCurrentModeHasNoTutorial() throws Exception {
        Activity main = StartApp.launch(null, 2).get(1);
        // As the top bar opens it (app/clicks/ActionClickListener): its photo modes as the filter, at the
        // current photo mode, the standard one, which has no tutorial.
        TutorialDialog pager = new TutorialDialog(main, Arrays.asList(0, 1, 2));
        pager.currentIndex = CameraSettings.getPhotoMode();
        pager.show();
        // Only two indicators result from the three-mode filter, and the first is the one
        // selected.
        assertEquals(2, pager.indicators.size());
        assertTrue(((View) pager.indicators.get(0)).isSelected());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void morePanelModeTutorialShowsTheComparisonOnceDownloaded() throws Exception {
        // A device with a back and a front camera, its permission granted: the panel lists the photo modes.
        StartApp.backAndFrontCameras();
        MainActivity main = (MainActivity) StartApp.launch(null, 2).get(1);
        for (String side : new String[]{"before", "after"}) {
            Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // Different fill colours make the before and after images differ.
            image.eraseColor(side.equals("before") ? 0xFFC04040 : 0xFF4060C0);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            StartApp.server.cdnFiles.put("tutorial/scene_mode/dro_" + side + ".jpg", png.toByteArray());
        }

        // The "more" panel's DRO row shows its tutorial the first time.
        TopBarMenuLayout bar = main.binding.topBarMenu;
        bar.binding.ivMore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bar.binding.rvGridMode.measure(2000, 2000);
        bar.binding.rvGridMode.layout(0, 0, 2000, 2000);
        // Clicks the grid-mode item whose value is 2.
        bar.binding.rvGridMode.findViewHolderForAdapterPosition(bar.gridModeAdapter.items.indexOf(2)).itemView.performClick();
        SingleTutorialDialog dialog = (SingleTutorialDialog) ShadowDialog.getLatestDialog();
        // Waits up to about 5 s for the image layout to become visible.
        for (int i = 0; i < 100 && dialog.binding.imageLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dialog.binding.imageLayout.getVisibility());
        assertEquals(View.GONE, ((View) dialog.binding.placeholderImage).getVisibility());
        // Gives time-based work another 300 ms and drains posted callbacks before the screenshot.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.screenshot(dialog.getWindow().getDecorView(), new File("target/screens/tutorial-more.png"));
    }
}
