package com.prilaren.userresearch.data.model;

/**
 * The survey service's answer to sent answers: resultCode 100 and data 1 when they were kept.
 */
public class SendSurveyAnsResponse {
    public int resultCode;
    public int data;
}
