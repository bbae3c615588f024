package com.prilaren.userresearch.data.model;

/**
 * The answer to one question: its type and title and the chosen options or the typed text.
 */
public class AnswerModel {
    public int type;
    public String title;
    public String[] selOp;
}
