package com.prilaren.zendavo.album;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import album.ui.AlbumPaths;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** A photo (JPEG) and a video saved in DCIM/HD Camera and registered in MediaStore. */
    static File[] saveMedia() throws Exception {
        MediaStoreRows.register();
        File dir = new File(AlbumPaths.albumPath);
        dir.mkdirs();
        File photo = new File(dir, "IMG_1.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File video = new File(dir, "VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        MediaStoreRows.add(photo, "image/jpeg", 1);
        MediaStoreRows.add(video, "video/mp4", 3);
        return new File[]{photo, video};
    }

    /** The album lists the app's photo and video. */
    @Test
    public void listsPhotoAndVideo() throws Exception {
        File[] media = saveMedia();
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        AlbumPreviewActivityTest.idleUntil(() -> activity.adapter.items2.size() == 2);
        assertEquals(2, activity.adapter.items2.size());
        assertEquals(media[0].getPath(), activity.adapter.items2.get(0).path);
        assertEquals(media[1].getPath(), activity.adapter.items2.get(1).path);
    }
}
