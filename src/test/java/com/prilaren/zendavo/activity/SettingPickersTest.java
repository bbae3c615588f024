/*
 * Exercises the settings rows that open a picker. Each test taps a row, picks an index with the
 * shared pick helper, and checks both the stored CameraSettings value and the row's description.
 * The size rows need sizes for both cameras, so that test builds the screen with a ResolutionSet
 * extra. The list rows use the plain screen. The frame rate, bitrate and audio rows share one
 * bottom pop layout and run against a shadowed camera set with a back and a front lens.
 */
package com.prilaren.zendavo.activity;

import static com.prilaren.zendavo.activity.SettingActivityTest.pick;
import static com.prilaren.zendavo.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.prilaren.zendavo.StartApp;
import com.risingcabbage.hd.camera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;

import app.billing.CameraSettings;
import app.camera.JpegCameraShadow;
import camera.gesture.ResolutionSet;
import ui.dialog.PromptDialog;

/** The settings rows that show a picker: each pick writes its CameraSettings key and the row shows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingPickersTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    /**
     * Builds a two-entry map in insertion order, small mode first, so picker index 0 means small
     * and index 1 means large. Raw types let one helper fill both the per-mode point lists for
     * photos and the single points for video.
     */
    private static LinkedHashMap sizes(int smallMode, Object small, int largeMode, Object large) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(smallMode, small);
        map.put(largeMode, large);
        return map;
    }

    @Test
    public void sizeRowsStoreThePickedSize() throws Exception {
        SettingActivityTest.open();
        // The sizes the main screen hands over once both cameras were opened.
        ResolutionSet set = new ResolutionSet();
        int med = CameraSettings.SIZE_MODE_MED, full = CameraSettings.SIZE_MODE_FULL, hd = CameraSettings.VIDEO_SIZE_720, uhd = CameraSettings.VIDEO_SIZE_4K;
        // The main and Alt sets differ only in the full photo size, 4000x3000 against 2000x1500.
        // After the front row picks index 1, getPhotoSizeWH(true) must give the Alt size, while
        // false gives the main size that the back row picked.
        set.photoSizes = sizes(med, Arrays.asList(new Point(640, 480)), full, Arrays.asList(new Point(4000, 3000)));
        set.photoSizesAlt = sizes(med, Arrays.asList(new Point(640, 480)), full, Arrays.asList(new Point(2000, 1500)));
        set.videoSizes = sizes(hd, new Point(1280, 720), uhd, new Point(3840, 2160));
        set.videoSizesAlt = sizes(hd, new Point(1280, 720), uhd, new Point(3840, 2160));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                SettingActivityTest.request.putExtra("cameraSizeModel", set)).setup().get();
        tap(activity, R.id.siv_photo_front_size);
        pick(activity.binding.photoFrontSizeLayout, 1);
        tap(activity, R.id.siv_photo_back_size);
        pick(activity.binding.photoBackSizeLayout, 1);
        tap(activity, R.id.siv_video_front_size);
        pick(activity.binding.videoFrontSizeLayout, 1);
        tap(activity, R.id.siv_video_back_size);
        // Back video index 0 is expected to store the 720 mode, and front index 1 the 4K mode,
        // whose label reads 3840x2160.
        pick(activity.binding.videoBackSizeLayout, 0);
        assertEquals(new Point(2000, 1500), CameraSettings.getPhotoSizeWH(true));
        assertEquals(new Point(4000, 3000), CameraSettings.getPhotoSizeWH(false));
        assertEquals("4000x3000", activity.binding.photoBackSizeItem.desc);
        assertEquals(uhd, CameraSettings.getVideoSizeMode(true));
        assertEquals(hd, CameraSettings.getVideoSizeMode(false));
        assertEquals("3840x2160", activity.binding.videoFrontSizeItem.desc);
    }

    @Test
    public void listRowsStoreThePickedItem() throws Exception {
        SettingActivity activity = SettingActivityTest.open();
        tap(activity, R.id.siv_video_format);
        // Each picker index maps to a stored value by list order: video format index 1 stores 1,
        // image quality index 2 stores 80, and focus bracket index 2 stores 5.
        pick(activity.binding.videoFormatPicker, 1);
        tap(activity, R.id.ll_image_quality);
        pick(activity.binding.imageQualityPanel, 2);
        tap(activity, R.id.ll_focus_bracket);
        pick(activity.binding.afbCountPanel, 2);
        assertEquals(1, CameraSettings.getVideoFormat());
        assertEquals(CameraSettings.getVideoFormatName(1), activity.binding.videoFormatItem.desc);
        assertEquals(80, CameraSettings.getImageQuality());
        assertEquals(5, CameraSettings.getAfbCount());
        assertEquals(SettingActivity.getAfbCountDesc(), activity.binding.afbCountItem.desc);
    }

    @Test
    @Config(shadows = JpegCameraShadow.class)
    public void popRowsStoreThePickedItem() throws Exception {
        // A device with a back and a front camera.
        StartApp.backAndFrontCameras();
        SettingActivity activity = SettingActivityTest.open();
        tap(activity, R.id.siv_video_frame_rate_back);
        // Both frame rate rows refill bottomPopLayout before their pick. Back index 3 is expected
        // to store "30" and front index 2 to store "25".
        pick(activity.binding.bottomPopLayout, 3);
        tap(activity, R.id.siv_video_frame_rate_front);
        pick(activity.binding.bottomPopLayout, 2);
        // Each camera keeps its own frame rate, whatever video sizes they record at.
        assertEquals("30", CameraSettings.getVideoFps(activity.backCameraId));
        assertEquals("25", CameraSettings.getVideoFps(activity.frontCameraId));
        assertEquals("30", activity.binding.fpsBackItem.desc);
        assertEquals("25", activity.binding.fpsFrontItem.desc);
        tap(activity, R.id.siv_video_bitrate);
        pick(activity.binding.bottomPopLayout, 1);
        // The stored bitrate must equal the name of the picked item, read from the pop layout
        // while it still holds the bitrate list.
        assertEquals(activity.binding.bottomPopLayout.items.get(1).name, CameraSettings.getVideoBitRate());
        // The microphone pick brings up the Bluetooth reminder.
        tap(activity, R.id.siv_video_audio_source);
        pick(activity.binding.bottomPopLayout, 1);
        // Picking index 1 stores the microphone source and also shows a PromptDialog.
        assertEquals("audio_src_mic", CameraSettings.getAudioSource());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
    }
}
