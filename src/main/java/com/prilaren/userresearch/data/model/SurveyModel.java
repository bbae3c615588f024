package com.prilaren.userresearch.data.model;

import java.util.List;

/**
 * A survey as the CDN serves it: its id, the time window, the sampled share of users (percent) and
 * its contents.
 */
public class SurveyModel {
    public int sid;
    public long startTime;
    public long endTime;
    public int samplePro;
    public List<SurveyContent> svContents;
}
