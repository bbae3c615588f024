package com.prilaren.zendavo.bean.filter.entity;

/** One adjustment of a filter pack: its name (e.g. "glow", "grain") and its values. */
public class Adjust {
    public String adjustName;
    public float[] values;
}
