/*
 * Constant int arrays of attribute resource ids. Only rippleAttrs names generated R.attr fields;
 * the others hold literal values that do not follow any renumbering of R.
 */
package app.task;

public final class StyleableIds {
    /** share_view_channel_icon and _name: this build's aapt gives attrs the 0x7f01 slot, so they are named, not numbered. */
    public static final int[] rippleAttrs = {com.prilaren.zendavo.R.attr.share_view_channel_icon,
            com.prilaren.zendavo.R.attr.share_view_channel_name};
    /**
     * Like every literal array here, its ids are in ascending order.
     */
    public static final int[] cardAttrs = {2130968635, 2130968639, 2130968640};
    /**
     * 21 consecutive ids, from 2130969338 through 2130969358.
     */
    public static final int[] spacingAttrs = {2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358};
    public static final int[] barAttrs = {2130968999, 2130969305, 2130969306, 2130969307, 2130969308};
    public static final int[] tintAttrs = {2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404};
    public static final int[] shapeAttrs = {2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413};
    public static final int[] borderAttrs = {2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375};
    /**
     * Ascending like the others, but not consecutive.
     */
    public static final int[] panelAttrs = {2130968623, 2130968878, 2130968921, 2130969282, 2130969478, 2130969486};
    public static final int[] dialAttrs = {2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461};
    public static final int[] sliderAttrs = {2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435};
}
