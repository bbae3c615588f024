/*
 * One crash or ANR entry. type selects which of exception or anr carries the details, next to a
 * last time, a count and a resolved flag.
 */
package com.prilaren.crash.bean;

import androidx.annotation.Nullable;

public class CrashLog {

    public static final int CRASH = 0;
    public static final int ANR = 1;

    public int type;

    public long lastCrashTime;
    public int crashCount;

    //Error
    public ExceptionLog exception;

    //ANR
    public AnrLog anr;

    public boolean resolved;

    /**
     * Delegates to the record that matches type. A type other than CRASH or ANR, or a null record
     * for the chosen type, gives "".
     */
    @Nullable
    public String getStackTraceContent() {
        if (type == CRASH && exception != null) {
            return exception.getStackTraceContent();
        }
        if (type == ANR && anr != null) {
            return anr.getStackTraceContent();
        }

        return "";
    }
}
