package com.prilaren.userresearch.data.model;

/**
 * The survey list's first row: title and description.
 */
public class RvHeadItem extends RvBaseItem {
    public String title;
    public String desc;
}
