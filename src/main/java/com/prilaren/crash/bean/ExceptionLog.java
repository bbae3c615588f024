/*
 * Holds one thrown exception as a class name, a message and stack frames. It can compare two of
 * them field by field and render them as stack-trace text.
 */
package com.prilaren.crash.bean;

import androidx.annotation.Nullable;

public class ExceptionLog {

    public String exceptionClass;
    public String message;

    public StackTraceElement[] stackTracks;

    public ExceptionLog() {
    }

    public ExceptionLog(String exceptionClass, String message, StackTraceElement[] stackTracks) {
        this.exceptionClass = exceptionClass;
        this.message = message;
        this.stackTracks = stackTracks;
    }

    /**
     * Checks in order: the class name and message with String.equals, where null only matches
     * null, then the frames by position, where two null arrays match and one null array does not.
     * other must be non-null, or a NullPointerException is thrown.
     */
    @Nullable
    public boolean equalsObj(ExceptionLog other) {
        if (exceptionClass == null && other.exceptionClass != null) {
            return false;
        }
        if (exceptionClass != null && !exceptionClass.equals(other.exceptionClass)) {
            return false;
        }
        if (message == null && other.message != null) {
            return false;
        }
        if (message != null && !message.equals(other.message)) {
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
     * No frames gives "" even when a message is set. Otherwise the message comes first, followed
     * by a blank line, and a null message is printed as the text "null". Example: message "x" with
     * one frame f gives "x\n\n\tat f\n".
     */
    @Nullable
    public String getStackTraceContent() {
        if (stackTracks == null) {
            return "";
        }
        String content = "";
        content += message + "\n\n";
        for (StackTraceElement ste : stackTracks) {
            content = content + "\tat " + ste + "\n";
        }
        return content;
    }
}
