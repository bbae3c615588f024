/*
 * Exercises the main screen's top-bar controls through the MainScreenTest harness. Each test taps
 * a control or list item, then reads CameraSettings, the Camera1Controller's
 * android.hardware.Camera parameters or the self timer to confirm the choice landed. The @Before
 * method caches the bar, and pick selects a list item by its value rather than its position. The
 * flash tests first set the camera's supported flash modes so the flash list has four entries.
 */
package com.prilaren.zendavo.view.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.CameraSettings;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.function.MainScreenTest;

import org.junit.Before;
import org.junit.Test;

/** The main screen's top bar: flash, grid, formats, processing mode and the "more" panel. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TopBarMenuLayoutTest extends MainScreenTest {
    /**
     * Set before each test from the activity's binding.
     */
    private TopBarMenuLayout bar;

    @Before
    public void bar() {
        bar = main.binding.topBarMenu;
    }

    /**
     * Clicks the item whose adapter value equals value. An int argument is boxed to Integer and
     * matched with equals, and a value not in items gives index -1, a null view holder and a
     * NullPointerException. The first idle runs posted work before layout; the 2000x2000 layout
     * creates the view holders; the second idle lets work posted by the click finish before the
     * caller asserts.
     */
    private void pick(RecyclerView rv, Object value) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(2000, 2000);
        rv.layout(0, 0, 2000, 2000);
        int i = ((SelectableListAdapter) rv.getAdapter()).items.indexOf(value);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridChoiceStoredAndOverlayRedrawn() {
        // Clears the flag so the later check sees only invalidation caused by the grid pick.
        shadowOf(main.cameraHelper.gridOverlay).clearWasInvalidated();
        bar.binding.ivGrid.performClick();
        bar.binding.ivGrid3x3.performClick();
        assertEquals(1, CameraSettings.getInstance().getGridMode());
        assertTrue(shadowOf(main.cameraHelper.gridOverlay).wasInvalidated());
    }

    /** Each flash choice (a chip at the left of its cell in the grid the size choices share) and grid choice is picked by a tap on it. */
    @Test
    public void eachChoiceIsPickedByATapOnIt() throws Exception {
        ((app.camera.Camera1Controller) main.cameraConfig.camera).camera.getParameters().set("flash-mode-values", "off,on,auto,torch");
        // Four passes, one per mode in "off,on,auto,torch". The panel is reopened only when it
        // isn't visible, which covers a pick that closes it.
        for (int i = 0; i < 4; i++) {
            if (bar.binding.rlFlashPanel.getVisibility() != android.view.View.VISIBLE) click(bar.binding.ivFlash);
            idle(100);
            // Screenshot taken on the first pass only.
            if (i == 0) com.prilaren.zendavo.StartApp.screenshot(main, new java.io.File("target/screens/fixes-top-flash-choices.png"));
            tapAt(((cameraoptions.GridIconAdapter.IconViewHolder) bar.binding.rvFlash.findViewHolderForAdapterPosition(i)).binding.icon, 0.5f, 0.5f);
            // Expects the stored flash mode to equal the adapter item at the tapped position.
            assertEquals(bar.aspectRatioAdapter.items.get(i), (Integer) CameraSettings.getInstance().getFlashMode(false));
        }
        // Ordered so the array index equals the stored grid mode: none 0, 3x3 1, phi 2.
        android.view.View[] grids = {bar.binding.ivGridNone, bar.binding.ivGrid3x3, bar.binding.ivGridPhi};
        for (int i = 0; i < grids.length; i++) {
            if (bar.binding.rlGridPanel.getVisibility() != android.view.View.VISIBLE) click(bar.binding.ivGrid);
            idle(100);
            tapAt(grids[i], 0.5f, 0.5f);
            assertEquals(i, CameraSettings.getInstance().getGridMode());
        }
    }

    @Test
    public void flashListFollowsOpenCameraAndTorchReachesIt() {
        Camera camera = ((app.camera.Camera1Controller) main.cameraConfig.camera).camera;
        // Set before the flash panel opens; the list then holds items 0 to 3.
        camera.getParameters().set("flash-mode-values", "off,on,auto,torch");
        bar.binding.ivFlash.performClick();
        assertEquals(java.util.Arrays.asList(0, 1, 2, 3), bar.aspectRatioAdapter.items);
        // Picking item 2 must store flash mode 2 and set the camera's flash mode to "torch".
        pick(bar.binding.rvFlash, 2);
        assertEquals(2, CameraSettings.getInstance().getFlashMode(false));
        assertEquals("torch", camera.getParameters().getFlashMode());
    }

    @Test
    public void webmAsksFirstThenIsStored() {
        // Switches mode before the video-format list is used.
        selectMode(2);
        pick(bar.binding.rvVideoFormat, 3);
        // The pick shows a dialog; format 3 is checked only after its positive button is clicked.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Record in WebM?", ((android.widget.TextView) dialog.findViewById(com.risingcabbage.hd.camera.R.id.tv_callback_title)).getText().toString());
        dialog.findViewById(com.risingcabbage.hd.camera.R.id.tv_callback_positive).performClick();
        assertEquals(3, CameraSettings.getVideoFormat());
    }

    @Test
    public void processingModeAndSelfTimerFromMorePanel() {
        bar.binding.ivMore.performClick();
        // Picking 1 in rvGridMode sets photo mode 1.
        pick(bar.binding.rvGridMode, 1);
        assertEquals(1, CameraSettings.getInstance().getPhotoMode());
        // Laid out by hand because pick is not used for this list; no looper idle comes first.
        bar.binding.rvFeature.measure(2000, 2000);
        bar.binding.rvFeature.layout(0, 0, 2000, 2000);
        // The feature item with value 2 sets a 3000 ms self-timer delay.
        bar.binding.rvFeature.findViewHolderForAdapterPosition(bar.featureAdapter.items.indexOf(2)).itemView.performClick();
        assertEquals(3000, main.selfTimer.getDelayMillis());
    }

    @Test
    public void photoFormatPngThenJpg() {
        // Switches to 1, then back to 0, checking the stored photo format after each pick.
        pick(bar.binding.rvPhotoFormat, 1);
        assertEquals(1, CameraSettings.getInstance().getPhotoFormat());
        pick(bar.binding.rvPhotoFormat, 0);
        assertEquals(0, CameraSettings.getInstance().getPhotoFormat());
    }

    @Test
    public void scenesItemOpensTheScenePanelAndThePickReachesTheCamera() {
        selectMode(2);
        bar.binding.ivMore.performClick();
        bar.binding.rvFeature.measure(2000, 2000);
        bar.binding.rvFeature.layout(0, 0, 2000, 2000);
        bar.binding.rvFeature.findViewHolderForAdapterPosition(bar.featureAdapter.items.indexOf(5)).itemView.performClick();
        // Drains the looper so the scene panel is visible before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, bar.binding.rlScenePanel.getVisibility());
        // Scene items are strings, so pick matches "night" by equals.
        pick(bar.binding.rvScene, "night");
        assertEquals("night", ((app.camera.Camera1Controller) main.cameraConfig.camera).camera.getParameters().getSceneMode());
        // Back, which has no label, carries its word on its icon.
        int back = ((SelectableListAdapter) bar.binding.rvScene.getAdapter()).items.indexOf("back");
        // Reads the content description of the back item's icon view.
        assertEquals("Back", bar.binding.rvScene.findViewHolderForAdapterPosition(back).itemView
                .findViewById(com.risingcabbage.hd.camera.R.id.iv_item_scene_icon).getContentDescription());
    }
}
