/*
 * Pairs a type code, read by CropEditor.findRatio and RatioClickListener, with an icon resource.
 */
package app.crop;

public final class RatioOption {
        public int type;
        public int iconRes;
        public RatioOption(int type, int iconRes) { this.type = type; this.iconRes = iconRes; }
    }
