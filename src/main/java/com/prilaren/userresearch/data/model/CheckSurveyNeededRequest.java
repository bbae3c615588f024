package com.prilaren.userresearch.data.model;

/**
 * Asks the survey service whether the survey is open for this region and language.
 */
public class CheckSurveyNeededRequest {
    public int sid;
    public String rc;
    public String lc;
}
