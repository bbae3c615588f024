package com.prilaren.userresearch.data.model;

import java.util.List;

/**
 * One content of a survey: the texts around it and its questions.
 */
public class SurveyContent {
    public int contentId;
    public String title;
    public String desc;
    public String endText;
    public String afterSubmitText;
    public List<RvQuestionItem> quesList;
}
