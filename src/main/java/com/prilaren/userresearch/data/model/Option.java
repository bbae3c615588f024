package com.prilaren.userresearch.data.model;

/**
 * A choice of a question: its text or picture, and whether the user picked it.
 */
public class Option {
    public String content;
    public String imgUrl;
    public boolean isSelected;
}
