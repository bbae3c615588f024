package com.prilaren.zendavo.bean.filter.entity;

/** Overlay picture of a CCD filter pack: file, blend mode, placement and opacity. */
public class Overlay {
    public String pic;
    public String mode = "screen";
    public String scaleType = "fill_center";
    public float opacity = 1.0f;
}
