/*
 * Builds fixed camera constants once, when the class loads. These are the offered image quality
 * values from 20 to 100 in steps of 20, the burst counts 2 to 10, and a save folder inside the
 * external storage DCIM directory.
 */
package app.camera.settings;

import android.os.Environment;

import app.util.DisplayUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CameraConstants {
    public static final String saveDirectory;
    public static final List<Integer> imageQualityOptions;
    public static final List<Integer> burstCountOptions;

    static {
        DisplayUtil.dpToPx(80);
        imageQualityOptions = Arrays.asList(20, 40, 60, 80, 100);
        burstCountOptions = Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10);

        saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + "HD Camera";
    }

}
