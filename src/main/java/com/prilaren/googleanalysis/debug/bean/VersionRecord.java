/*
 * Holds one version's event list. Either addEvent creates the list lazily as a LinkedList and
 * skips a name that is already present. The record and each event carry a non-JSON active flag:
 * activeEvents sets it, hasActiveEvents tests it and getActiveEvents filters by it.
 */
package com.prilaren.googleanalysis.debug.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class VersionRecord {
    public String version;
    @JsonIgnore
    public boolean active;
    public List<VersionEvent> eventList;

    /**
     * Turning off clears every event's flag. Turning on sets all flags only when none is active,
     * so an existing choice survives: with A active and B not, activeEvents(true) leaves B
     * inactive.
     */
    @JsonIgnore
    public void activeEvents(boolean active) {
        this.active = active;

        if (null != eventList && (!active || !hasActiveEvents())) {
            for (VersionEvent event : eventList) {
                event.active = active;
            }
        }
    }

    @JsonIgnore
    public synchronized void addEvent(VersionEvent versionEvent) {
        if (null == eventList) {
            eventList = new LinkedList<>();
        }

        if (!isEventExist(versionEvent.event)) {
            eventList.add(versionEvent);
        }
    }

    @JsonIgnore
    public List<VersionEvent> getActiveEvents() {
        List<VersionEvent> activeList = new LinkedList<>();
        if (null != eventList) {
            for (VersionEvent event : eventList) {
                if (!event.active) {
                    continue;
                }
                activeList.add(event);
            }
        }
        // When no event is active, this returns eventList itself, which may be null, rather than a
        // copy.
        return activeList.size() > 0 ? activeList : eventList;
    }

    @JsonIgnore
    public boolean hasActiveEvents() {
        if (null != eventList) {
            for (VersionEvent event : eventList) {
                if (!event.active) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    public boolean isEventExist(String event) {
        if (eventList == null) {
            return false;
        }

        for (VersionEvent versionEvent : eventList) {
            // Entries with a null or empty name never match, and passing null never matches.
            if (!TextUtils.isEmpty(versionEvent.event)) {
                if (versionEvent.event.equals(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    @JsonIgnore
    public synchronized void addEvent(String event) {
        if (null == eventList) {
            eventList = new LinkedList<>();
        }

        if (!isEventExist(event)) {
            // The new event takes this record's version, which is null if version was never set.
            eventList.add(new VersionEvent(version, event));
        }
    }
}
