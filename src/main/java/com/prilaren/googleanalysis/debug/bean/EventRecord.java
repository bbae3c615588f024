package com.prilaren.googleanalysis.debug.bean;

/**
 * One sent event as listed by the event browser: its name and when it was recorded (epoch ms).
 */
public class EventRecord {
    public String event;
    public long recordTime;

    public EventRecord(String event, long recordTime) {
        this.event = event;
        this.recordTime = recordTime;
    }
}
