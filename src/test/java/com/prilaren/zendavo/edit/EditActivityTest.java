package com.prilaren.zendavo.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.media2.MediaItem;
import app.ui.adjust.AdjustItem;
import util.ToolRegistry;

/** Opens a saved JPEG as the album preview does, moves a tool's seekbar, then undoes and redoes it. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void seekbarUndoRedo() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "HD Camera");
        dir.mkdirs();
        File jpeg = new File(dir, "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaItem item = new MediaItem();
        item.path = jpeg.getPath();
        item.width = 40;
        item.height = 30;
        Intent intent = new Intent().putExtra("FILE_BEAN_INTENT_KEY", item);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Clarity (type 3): a one-param tool driven by the main seekbar.
        AdjustItem clarity = null;
        for (Object o : ToolRegistry.getItems()) {
            if (((AdjustItem) o).type == 3) clarity = (AdjustItem) o;
        }
        activity.editState.setCurrentItem(clarity);
        long pid = clarity.values.get(0).paramId;
        double before = activity.editState.getValue(pid);
        activity.binding.seekbar.seekListener.onStartTracking();
        activity.binding.seekbar.seekListener.onProgressChanged(activity.binding.seekbar, 30F);
        activity.binding.seekbar.seekListener.onStopTracking();
        shadowOf(Looper.getMainLooper()).idle();
        double after = activity.editState.getValue(pid);
        assertEquals(30F * 100F / activity.binding.seekbar.getMax(), after, 0.5);
        assertEquals(after, activity.renderState.adjustArgs.getAdjustValuesMap().get(pid), 0.01);

        activity.binding.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, activity.editState.getValue(pid), 0.01);
        activity.binding.redoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(after, activity.editState.getValue(pid), 0.01);
    }
}
