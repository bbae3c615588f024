package com.prilaren.userresearch.data.model;

import java.util.List;

/**
 * One question: type 1 single choice, 2 multiple choice, 3 text; whether it must be answered,
 * whether its options are shuffled, and an optional picture.
 */
public class RvQuestionItem extends RvBaseItem {
    public int type;
    public String title;
    public boolean requireAsk;
    public boolean random;
    public String imgUrl;
    public List<Option> options;
}
