/*
 * Pairs an app version with an event name for JSON mapping. The active flag is kept out of JSON,
 * and equalsObj matches two pairs by version and event.
 */
package com.prilaren.googleanalysis.debug.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 应用版本和事件匹配关系
 */
public class VersionEvent {
    public String version;
    public String event;
    @JsonIgnore
    public boolean active;

    public VersionEvent(String version, String event) {
        this.version = version;
        this.event = event;
    }

    public VersionEvent() {
    }

    @JsonIgnore
    public boolean equalsObj(VersionEvent obj) {
        if (obj == null) return false;
        // Returns false whenever a field of this object is null, even if obj holds the same nulls.
        return null != version && version.equals(obj.version) &&
                null != event && event.equals(obj.event);
    }
}
