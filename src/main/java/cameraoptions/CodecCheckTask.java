/*
 * Builds the list of video format codes the device can offer and posts it back to the adapter. It
 * runs on a background thread started by VideoFormatAdapter.loadFormats. Codes 0, 2 and 3 are
 * always included. Code 1, which the adapter labels HEVC, is added only when the regular codec
 * list has an HEVC encoder for the current video size of the chosen camera side.
 */
package cameraoptions;

import android.graphics.PointF;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import app.billing.CameraSettings;
import app.camera.support.ThreadUtil;
import album.ui.AlbumDeferredAction;

import java.util.ArrayList;

public final class CodecCheckTask implements Runnable {
    public final VideoFormatAdapter owner;
    public final boolean front;

    public CodecCheckTask(VideoFormatAdapter owner, boolean front) {
        this.owner = owner;
        this.front = front;
    }

    @Override
    public void run() {
        VideoFormatAdapter adapter = this.owner;

        CameraSettings settings = CameraSettings.getInstance();
        ArrayList<Integer> formatList = new ArrayList<>();
        formatList.add(0);

        // The HEVC check uses the video size set for the requested camera side, so the result can
        // differ between front and rear.
        PointF videoSize = CameraSettings.getVideoSize(CameraSettings.getVideoSizeMode(front));

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, (int) videoSize.x, (int) videoSize.y);
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        boolean hevcEncoder;
        // A lookup that throws is treated the same as finding no encoder, and the HEVC entry is
        // left out.
        try {
            hevcEncoder = list.findEncoderForFormat(format) != null;
        } catch (Exception e) {
            e.printStackTrace();
            hevcEncoder = false;
        }
        if (hevcEncoder) {
            formatList.add(1);
        } else {
            settings = CameraSettings.getInstance();
            // If HEVC was the saved choice but is no longer offered, the stored format falls back
            // to 0, which the adapter shows as H.264.
            if (CameraSettings.getVideoFormat() == 1) {
                CameraSettings.getInstance();
                CameraSettings.store.preferences.putInt("videoFormat", 0);
            }
        }
        formatList.add(2);
        formatList.add(3);

        // The posted list is in the order 0, 1, 2, 3, or 0, 2, 3 without HEVC, and it travels
        // together with the adapter to the main thread.
        ThreadUtil.runOnMainThread(
            new AlbumDeferredAction(adapter, formatList, 1));
    }
}
