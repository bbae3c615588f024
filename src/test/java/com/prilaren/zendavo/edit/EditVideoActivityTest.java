package com.prilaren.zendavo.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.edit.adjust.ParamItem;
import app.media2.MediaItem;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

/** Opens a saved video as the album preview does: an adjustment through its seekbar, undone and redone. */
@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    @Test
    public void adjustUndoRedo() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "HD Camera");
        dir.mkdirs();
        File mp4 = new File(dir, "VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            out.write(new byte[64]);
        }
        MediaItem item = new MediaItem();
        item.path = mp4.getPath();
        item.width = 320;
        item.height = 240;
        item.duration = 2000;
        item.videoFlag = 1;
        Intent intent = new Intent().putExtra("FILE_BEAN_INTENT_KEY", item);
        EditVideoActivity activity = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ParamItem brightness = activity.binding.bottomPanel.getDataList().get(1);
        activity.editState.setCurrentFilter(brightness);
        double before = activity.editState.getAdjustValue(brightness.paramId);
        activity.binding.paramSeekbar.seekListener.onStartTracking();
        activity.binding.paramSeekbar.seekListener.onProgressChanged(activity.binding.paramSeekbar, 30F);
        activity.binding.paramSeekbar.seekListener.onStopTracking();
        shadowOf(Looper.getMainLooper()).idle();
        double after = activity.editState.getAdjustValue(brightness.paramId);
        assertEquals(30F * 100F / activity.binding.paramSeekbar.getMax(), after, 0.5);

        activity.binding.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is released on the main looper
        assertEquals(before, activity.editState.getAdjustValue(brightness.paramId), 0.01);
        activity.binding.redoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(after, activity.editState.getAdjustValue(brightness.paramId), 0.01);
    }
}
