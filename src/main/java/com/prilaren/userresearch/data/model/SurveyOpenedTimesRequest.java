package com.prilaren.userresearch.data.model;

/**
 * Tells the survey service that a survey content was opened.
 */
public class SurveyOpenedTimesRequest {
    public int sid;
    public int cid;
}
