package com.prilaren.userresearch.data.model;

/**
 * The survey list's last row: the closing text above the submit button.
 */
public class RvFootItem extends RvBaseItem {
    public String endText;
}
