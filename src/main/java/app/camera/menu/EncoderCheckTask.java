/*
 * Runs off the main thread to decide which video formats the resolution menu offers. It always
 * lists 0, 2 and 3, and adds 1 only when a regular HEVC encoder exists for the selected video size
 * of the given camera facing. It then hands the list to the owning adapter on the main thread.
 */
package app.camera.menu;

import android.graphics.Point;
import android.media.MediaCodecList;
import android.media.MediaFormat;


import java.util.ArrayList;
import java.util.List;

import app.analytics.ThreadUtils;
import app.billing.CameraSettings;

public final class EncoderCheckTask implements Runnable {
    public final boolean frontFacing;
    public final VideoResolutionAdapter owner;

    public EncoderCheckTask(VideoResolutionAdapter owner, boolean frontFacing) {
        this.owner = owner;
        this.frontFacing = frontFacing;
    }

    @Override
    public final void run() {
        boolean supportHevc = false;
        List<Integer> modes = new ArrayList<>();
        modes.add(0);
        int sizeMode = CameraSettings.getInstance().getVideoSizeMode(frontFacing);
        Point size = CameraSettings.getVideoResolution(sizeMode);
        // The format uses the pixel size of the currently chosen size mode, so support is checked
        // at that resolution rather than in general.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, size.x, size.y);
        MediaCodecList encoders = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        try {
            // A thrown exception leaves supportHevc false, so a failed lookup counts as no HEVC
            // support.
            supportHevc = encoders.findEncoderForFormat(format) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (supportHevc) {
            modes.add(1);
        } else if (CameraSettings.getInstance().getVideoFormat() == 1) {
            // 不支持 HEVC 编码时，重置已选的 HEVC 格式
            CameraSettings.getInstance().setVideoFormat(0);
        }
        modes.add(2);
        modes.add(3);
        // The list is built here and only handed over by posting to the main thread, where the
        // adapter's items and change notifications are touched.
        ThreadUtils.postOnMain(() -> owner.setItems(modes));
    }
}
