/*
 * Loads a frame-by-frame animation from the app's assets. The constructor lists the folder, sorts
 * the files by the number before the first dot, and reads only the first frame's header to get
 * width and height. Frame count and duration both follow from the size of that list.
 */
package anim;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.prilaren.zendavo.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import media.VideoInfo;

/** Frames kept as assets under frame_anim/<name>/, played at 30 per second in file-name order. */
public class FrameAnimation extends VideoInfo {
    public final String name;
    public final ArrayList<String> frameFiles = new ArrayList<>();

    public FrameAnimation(String name) {
        this.name = name;
        this.path = "frame_anim/" + name;
        try {
            frameFiles.addAll(Arrays.asList(App.appContext.getAssets().list(path)));
            // Sorts by number, not as text, so 10.png comes after 9.png rather than between 1.png
            // and 2.png.
            frameFiles.sort((a, b) -> Integer.compare(frameNumber(a), frameNumber(b)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the bounds, so no pixel memory is allocated for the frame.
            options.inJustDecodeBounds = true;
            try (InputStream in = App.appContext.getAssets().open(path + "/" + frameFiles.get(0))) {
                BitmapFactory.decodeStream(in, null, options);
            }
            width = options.outWidth;
            height = options.outHeight;
        } catch (IOException | IndexOutOfBoundsException e) {
            Log.e("FrameAnimation", "no frames in " + path, e);
        }
    }

    private static int frameNumber(String fileName) {
        return Integer.parseInt(fileName.substring(0, fileName.indexOf('.')));
    }

    @Override
    public int getFrameCount() {
        return frameFiles.size();
    }

    @Override
    public long getDurationUs() {
        // Multiplies before dividing so whole microseconds survive; for example 45 frames give 45
        // * 1,000,000 / 30 = 1,500,000 µs.
        return getFrameCount() * TimeUnit.SECONDS.toMicros(1L) / 30;
    }
}
