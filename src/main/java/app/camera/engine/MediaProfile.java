/*
 * Maps a numeric format choice to a file extension and MediaRecorder constants, picked once in the
 * constructor and kept in final fields for callers to read.
 */
package app.camera.engine;

import android.media.MediaRecorder;

/**
 * Container and encoders of a recording for the videoFormat pref: 0 H.264, 1 HEVC, 2 3GPP, 3 WebM.
 */
public final class MediaProfile {
    /**
     * File suffix without a leading dot, such as "webm" for case 3.
     */
    public final String extension;
    public final int outputFormat;
    public final int videoEncoder;
    public final int audioEncoder;

    public MediaProfile(int videoFormat) {
        // Every branch must assign all four final fields exactly once, which the compiler checks,
        // so any new case has to do the same.
        switch (videoFormat) {
            case 1:
                extension = "mp4";
                outputFormat = MediaRecorder.OutputFormat.MPEG_4;
                videoEncoder = MediaRecorder.VideoEncoder.HEVC;
                audioEncoder = MediaRecorder.AudioEncoder.AAC;
                break;
            case 2:
                extension = "3gp";
                outputFormat = MediaRecorder.OutputFormat.THREE_GPP;
                videoEncoder = MediaRecorder.VideoEncoder.H263;
                audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
                break;
            case 3:
                extension = "webm";
                outputFormat = MediaRecorder.OutputFormat.WEBM;
                videoEncoder = MediaRecorder.VideoEncoder.VP8;
                audioEncoder = MediaRecorder.AudioEncoder.VORBIS;
                break;
            // Any value outside 1 to 3, not only 0, lands here, so an unknown or negative pref
            // still yields MPEG-4 with H.264 and AAC.
            default:
                extension = "mp4";
                outputFormat = MediaRecorder.OutputFormat.MPEG_4;
                videoEncoder = MediaRecorder.VideoEncoder.H264;
                audioEncoder = MediaRecorder.AudioEncoder.AAC;
                break;
        }
    }
}
