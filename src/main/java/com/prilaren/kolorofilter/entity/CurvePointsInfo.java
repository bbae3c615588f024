/*
 * Groups four tone curves, one for combined RGB and one each for red, green and blue, with
 * colorType choosing which curve getValue returns. Channels are created by init, deep-copied by
 * the copy constructor, emptied in place by clear, and put back to identity by reset.
 * isDefaultValue answers from the channels themselves.
 */
package com.prilaren.kolorofilter.entity;

public class CurvePointsInfo {
    //<editor-fold desc="Getter">
    private boolean isDefaultValue;
    private CurveValue rgbValue;
    private CurveValue redValue;
    private CurveValue greenValue;
    private CurveValue blueValue;
    private int colorType;

    public CurveValue getBlueValue() {
        return blueValue;
    }
    public int getColorType() {
        return colorType;
    }
    public CurveValue getGreenValue() {
        return greenValue;
    }
    public CurveValue getRedValue() {
        return redValue;
    }
    public CurveValue getRgbValue() {
        return rgbValue;
    }
    //</editor-fold>

    public CurvePointsInfo() {
        // init builds all four channels, so a new instance starts with four two-point identity
        // curves and colorType 0.
        this.init();
    }

    public CurvePointsInfo(CurvePointsInfo src){
        // Each channel is rebuilt through CurveValue's copy constructor, so src must have all four
        // channels set, and the copies share no point objects with src.
        this.rgbValue = new CurveValue(src.getRgbValue());
        this.redValue = new CurveValue(src.getRedValue());
        this.greenValue = new CurveValue(src.getGreenValue());
        this.blueValue = new CurveValue(src.getBlueValue());
        this.colorType = src.getColorType();
        this.isDefaultValue = src.isDefaultValue();
    }

    public void clear() {
        rgbValue.clear();
        redValue.clear();
        greenValue.clear();
        blueValue.clear();
    }

    public void copyValueTo(CurvePointsInfo dest) {
    }

    /**
     * 按 color type 返回
     */
    public CurveValue getValue(int colorType) {
        // For example, 2 returns the green curve, while 0 or any value outside 1 to 3 returns the
        // RGB curve.
        switch (colorType) {
            case 1:
                return redValue;
            case 2:
                return greenValue;
            case 3:
                return blueValue;
            default:
                return rgbValue;
        }
    }

    //<editor-fold desc="Setter">
    public void setBlueValue(CurveValue blueValue) {
        this.blueValue = blueValue;
    }
    public void setColorType(int colorType) {
        this.colorType = colorType;
    }
    public void setDefaultValue(boolean isDefaultValue) {
        this.isDefaultValue = isDefaultValue;
    }
    public void setGreenValue(CurveValue greenValue) {
        this.greenValue = greenValue;
    }
    public void setRedValue(CurveValue redValue) {
        this.redValue = redValue;
    }
    public void setRgbValue(CurveValue rgbValue) {
        this.rgbValue = rgbValue;
    }
    //</editor-fold>

    public void init() {
        rgbValue = new CurveValue();
        rgbValue.init();

        redValue = new CurveValue();
        redValue.init();

        greenValue = new CurveValue();
        greenValue.init();

        blueValue = new CurveValue();
        blueValue.init();

        colorType = 0;
        isDefaultValue = true;

    }

    public boolean isDefaultValue() {
        // True only when every touch point of all four channels lies on the diagonal y = x.
        return rgbValue.isDefaultValue() && redValue.isDefaultValue() && greenValue.isDefaultValue() && blueValue.isDefaultValue();
    }

    public void reset() {
        rgbValue.reset();
        redValue.reset();
        greenValue.reset();
        blueValue.reset();
        // colorType also goes back to 0, which getValue maps to the RGB curve.
        colorType = 0;
    }
}
