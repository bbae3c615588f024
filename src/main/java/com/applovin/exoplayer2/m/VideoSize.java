/*
 * Holds a video's width, height, rotation not yet applied, and pixel width-to-height ratio as an
 * immutable value with field-by-field equality. CREATOR rebuilds it from a Bundle. Bundle keys are
 * the field indices written in base 36, and a missing key falls back to 0 for the integer fields
 * and 1.0 for the ratio.
 */
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.g_2;

public final class VideoSize implements g_2 {

    /**
     * 0 by 0, with no rotation and a ratio of 1.0; a Bundle with none of the keys reads back equal
     * to this value.
     */
    public static final VideoSize UNKNOWN = new VideoSize(0, 0);

    public final int width;

    public final int height;

    public final int unappliedRotationDegrees;

    public final float pixelWidthHeightRatio;

    /**
     * Fills in rotation 0 and ratio 1.0, so new VideoSize(1920, 1080) equals new VideoSize(1920,
     * 1080, 0, 1.0f).
     */
    public VideoSize(int width, int height) {
        this(width, height, /* unappliedRotationDegrees= */ 0, /* pixelWidthHeightRatio= */ 1.0f);
    }

    public VideoSize(
            int width,
            int height,
            int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSize)) {
            return false;
        }

        VideoSize other = (VideoSize) obj;
        return width == other.width
                && height == other.height
                && unappliedRotationDegrees == other.unappliedRotationDegrees
                && pixelWidthHeightRatio == other.pixelWidthHeightRatio;
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + unappliedRotationDegrees;
        // The ratio is folded in as its bit pattern. For UNKNOWN this gives ((7*31)*31)*31 =
        // 208537, then 208537*31 + 1065353216 (the bits of 1.0f) = 1071817863.
        result = 31 * result + Float.floatToRawIntBits(pixelWidthHeightRatio);
        return result;
    }

    private static final int FIELD_WIDTH = 0;
    private static final int FIELD_HEIGHT = 1;
    private static final int FIELD_UNAPPLIED_ROTATION_DEGREES = 2;
    private static final int FIELD_PIXEL_WIDTH_HEIGHT_RATIO = 3;

    public static VideoSize fromBundle(Bundle bundle) {
        return readFromBundle(bundle);
    }

    /**
     * A method reference to fromBundle, typed as the g_2.a_2 factory interface.
     */
    public static final com.applovin.exoplayer2.g_2.a_2<VideoSize> CREATOR = VideoSize::fromBundle;

    private static String keyForField(int field) {
        // Character.MAX_RADIX is 36, so field indices 0 to 3 become the keys "0" to "3".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    private static VideoSize readFromBundle(Bundle bundle) {
        int width = bundle.getInt(keyForField(FIELD_WIDTH), 0);
        int height = bundle.getInt(keyForField(FIELD_HEIGHT), 0);
        int unappliedRotationDegrees = bundle.getInt(keyForField(FIELD_UNAPPLIED_ROTATION_DEGREES), 0);
        // A missing ratio reads as 1.0f rather than 0, which matches the default of the
        // two-argument constructor.
        float pixelWidthHeightRatio = bundle.getFloat(keyForField(FIELD_PIXEL_WIDTH_HEIGHT_RATIO), 1.0f);
        return new VideoSize(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }
}
