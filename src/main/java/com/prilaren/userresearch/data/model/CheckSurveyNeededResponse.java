package com.prilaren.userresearch.data.model;

/**
 * The survey service's answer: resultCode 100 on success, and whether the survey is enabled with
 * the content to show.
 */
public class CheckSurveyNeededResponse {
    public int resultCode;
    public CheckData data;

    public static class CheckData {
        public boolean enabled;
        public int sid;
        public int cid;
    }
}
