/*
 * Declares five scale mode constants; their ordinals run from 0 for CENTER_CROP to 4 for FIT_XY.
 */
package app.util;

public enum ScaleMode {
    CENTER_CROP,
    START_CROP,
    END_CROP,
    FIT_CENTER,
    FIT_XY,
}
