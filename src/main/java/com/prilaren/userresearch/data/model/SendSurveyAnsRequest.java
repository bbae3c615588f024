package com.prilaren.userresearch.data.model;

import java.util.List;

/**
 * The answers sent for one survey content, with the device they come from.
 */
public class SendSurveyAnsRequest {
    public String sid;
    public String cid;
    public String rc;
    public String lc;
    public String device;
    public String osVer;
    public List<AnswerModel> answers;
}
