/*
 * Holds one ANR record, made of an activity name and the stack frames captured for it. It can
 * compare two records field by field and render the frames as text.
 */
package com.prilaren.crash.bean;

import androidx.annotation.Nullable;

public class AnrLog {

    public String activity;
    public StackTraceElement[] stackTracks;

    public AnrLog() {
    }

    public AnrLog(String activity, StackTraceElement[] stackTracks) {
        this.activity = activity;
        this.stackTracks = stackTracks;
    }

    /**
     * Compares activity with String.equals, then the frames position by position with
     * StackTraceElement.equals. A null activity or a null array only matches another null. other
     * must be non-null, or a NullPointerException is thrown.
     */
    @Nullable
    public boolean equalsObj(AnrLog other) {
        if (activity == null && other.activity != null) {
            return false;
        }
        if (activity != null && !activity.equals(other.activity)) {
            return false;
        }

        if (stackTracks == null && other.stackTracks != null) {
            return false;
        }
        if (stackTracks == null || other.stackTracks == null) {
            return stackTracks == other.stackTracks;
        }
        if (stackTracks.length != other.stackTracks.length) {
            return false;
        }
        for (int i = 0; i < stackTracks.length; i++) {
            if (!stackTracks[i].equals(other.stackTracks[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes each frame as a tab, "at ", the frame's toString and a newline. With no frames the
     * result is "".
     */
    @Nullable
    public String getStackTraceContent() {
        String content = "";
        if (stackTracks == null) {
            return content;
        }
        for (StackTraceElement ste : stackTracks) {
            content = content + "\tat " + ste + "\n";
        }
        return content;
    }
}
