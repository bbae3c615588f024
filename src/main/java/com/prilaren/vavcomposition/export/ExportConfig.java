/*
 * Holds the fixed settings for one video export and builds them from a quality level. The factory
 * takes the short side from the quality tier and derives the other side from the aspect ratio. It
 * then caps the long side at the tier's limit and aligns both sides to the first AVC encoder's
 * alignment, or rounds them to multiples of 8. The bit rate is a bits-per-pixel factor times area
 * times frame rate. The constructor rejects non-positive values, odd sizes and a destination path
 * that does not exist yet.
 */
package com.prilaren.vavcomposition.export;

import app.geometry.GeometryUtils.FloatCompare;
import android.util.Rational;

import app.media.metadata.MediaMetadata;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;

import java.io.File;

public final class ExportConfig {
    public static final class ExportConfigFactory {
        public static final Rational DEFAULT_ASPECT = new Rational(1, 1);

        /**
         * Quality runs from 1 to 18 in six tiers of three. The tier sets the resolution, and the
         * position within the tier picks 0.25, 0.38 or 0.5. Any other quality leaves edge at 0 and
         * later throws RuntimeException at the bit-ratio switch. Example: quality 8, aspect 16/9,
         * 30 fps gives 1280x720 (unchanged by an alignment of 16), and 0.38 × 1280 × 720 × 30 ≈
         * 10.5 million bits per second.
         */
        public static ExportConfig create(int quality, float aspectRatio, String destPath, long durationUs, float frameRate, boolean hasAudio) {
            int[] size = new int[2];
            int edge;

            // short side for the quality level
            switch (quality) {
                case 1:
                case 2:
                case 3:
                    edge = 360;
                    break;
                case 4:
                case 5:
                case 6:
                    edge = 480;
                    break;
                case 7:
                case 8:
                case 9:
                    edge = 720;
                    break;
                case 10:
                case 11:
                case 12:
                    edge = 1080;
                    break;
                case 13:
                case 14:
                case 15:
                    edge = 1440;
                    break;
                case 16:
                case 17:
                case 18:
                    edge = 2160;
                    break;
                default:
                    edge = 0;
                    break;
            }

            // An aspect ratio above 1 keeps edge as the height; square and portrait keep it as the
            // width.
            if (FloatCompare.isGreater(aspectRatio, DEFAULT_ASPECT.floatValue())) {
                size[0] = Math.round(aspectRatio * edge);
                size[1] = edge;
            } else {
                size[0] = edge;
                size[1] = Math.round(edge / aspectRatio);
            }
            // maximum side for the quality level
            switch (quality) {
                case 1:
                case 2:
                case 3:
                    edge = 640;
                    break;
                case 4:
                case 5:
                case 6:
                    edge = 720;
                    break;
                case 7:
                case 8:
                case 9:
                    edge = 1280;
                    break;
                case 10:
                case 11:
                case 12:
                    edge = 1920;
                    break;
                case 13:
                case 14:
                case 15:
                    edge = 2560;
                    break;
                case 16:
                case 17:
                case 18:
                    edge = 3840;
                    break;
                default:
                    edge = 0;
                    break;
            }
            // Caps the longer side at the tier limit and recomputes the other side. Quality 8 with
            // aspect 3 first gives 2160x720, which becomes 1280 wide and round(1280 / 3) = 427
            // high.
            if (size[0] > edge || size[1] > edge) {
                if (FloatCompare.isGreater(aspectRatio, DEFAULT_ASPECT.floatValue())) {
                    size[0] = edge;
                    size[1] = Math.round(edge / aspectRatio);
                } else {
                    size[1] = edge;
                    size[0] = Math.round(aspectRatio * edge);
                }
            }
            // 这里查看avc类型编码器支持的宽高对齐数
            int codecCount = MediaCodecList.getCodecCount();
            boolean result = false;
            // Stops at the first encoder that lists video/avc and has non-null capabilities. The
            // inner break leaves the type loop, and the !result test ends the outer loop.
            for (int i = 0; i < codecCount && !result; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder()) {
                    for (String supportType : codecInfo.getSupportedTypes()) {
                        if ("video/avc".equals(supportType)) {
                            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
                            if (capabilities != null) {
                                MediaCodecInfo.VideoCapabilities widthHeightRatio = capabilities.getVideoCapabilities();
                                int h = widthHeightRatio.getWidthAlignment();
                                int v = widthHeightRatio.getHeightAlignment();
                                // Rounds down to a multiple of the alignment: with a height
                                // alignment of 2, 427 becomes 426.
                                size[0] = (int) (size[0] * 1.0f / h) * h;
                                size[1] = (int) (size[1] * 1.0f / v) * v;
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!result) {
                Log.e("ExportConfig", "calcExportSize: no capability info found???");
                // The fallback rounds to the nearest multiple of 8 instead, so 427 becomes 424.
                size[0] = Math.round(size[0] / 8.0f) * 8;
                size[1] = Math.round(size[1] / 8.0f) * 8;
            }

            int width = size[0];
            int height = size[1];
            final float bitRatio;
            switch (quality) {
                case 1:
                case 4:
                case 7:
                case 10:
                case 13:
                case 16:
                    bitRatio = 0.25f;
                    break;
                case 2:
                case 5:
                case 8:
                case 11:
                case 14:
                case 17:
                    bitRatio = 0.38f;
                    break;
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                    bitRatio = 0.5f;
                    break;
                default:
                    throw new RuntimeException("Unknown???");
            }
            // The float product is cast to int, so a result beyond int range becomes
            // Integer.MAX_VALUE.
            int bitRate = (int) (bitRatio * width * height * frameRate);
            return new ExportConfig(destPath, durationUs, width, height, frameRate, bitRate, hasAudio);
        }

        public static ExportConfig createFromClip(String destPath, MediaMetadata metadata) {
            // A shorter side up to 720 picks the middle quality of its tier (factor 0.38). Larger
            // sources pick the lowest quality of theirs (factor 0.25); for example, 1920x1080
            // gives 10.
            int minSide = Math.min(metadata.width, metadata.height);

            int exportQuality;
            if (minSide <= 360) {
                exportQuality = 2;
            } else if (minSide <= 480) {
                exportQuality = 5;
            } else if (minSide <= 720) {
                exportQuality = 8;
            } else if (minSide <= 1080) {
                exportQuality = 10;
            } else if (minSide <= 1440) {
                exportQuality = 13;
            } else {
                exportQuality = 16;
            }

            return create(exportQuality, (float) metadata.getAspectRatio(), destPath,
                    metadata.durationS, (float) metadata.frameRate, metadata.hasVideo);
        }
    }

    public final String destPath;
    public final long durationUs;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int bitRate;
    /**
     * Always 10, set by the constructor.
     */
    public final int iFrameInterval;
    public final boolean hasAudio;
    /**
     * Always 192000 bits per second, set by the constructor.
     */
    public final int aBitRate;

    public ExportConfig(String destPath, long durationUs, int width, int height, float frameRate, int bitRate, boolean hasAudio) {
        // Width and height must be even. The factory guarantees this only when the encoder
        // alignment, or the fallback rounding, is an even step.
        if (durationUs <= 0 || width <= 0 || height <= 0 || frameRate <= 0.0f || bitRate <= 0 || width % 2 != 0 || height % 2 != 0) {
            throw new IllegalArgumentException("ExportConfig() called with: destPath = [" + destPath + "], durationUs = [" + durationUs + "], width = [" + width + "], height = [" + height + "], frameRate = [" + frameRate + "], bitRate = [" + bitRate + "], iFrameInterval = [10], hasAudio = [" + hasAudio + "], aBitRate = [192000]");
        } else if (new File(destPath).exists()) {
            this.destPath = destPath;
            this.durationUs = durationUs;
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.bitRate = bitRate;
            this.iFrameInterval = 10;
            this.hasAudio = hasAudio;
            this.aBitRate = 192000;
        } else {
            throw new IllegalArgumentException("destPath->" + destPath + " not exists.");
        }
    }

    @Override
    public final String toString() {
        return "ExportConfig{destPath='" + this.destPath + "', durationUs=" + this.durationUs + ", vWidth=" + this.width + ", vHeight=" + this.height + ", vFrameRate=" + this.frameRate + ", vBitRate=" + this.bitRate + ", vIFrameInterval=" + this.iFrameInterval + ", hasAudio=" + this.hasAudio + ", aBitRate=" + this.aBitRate + '}';
    }
}
