package com.prilaren.googleanalysis.debug.bean;

import P1.o_2;

/**
 * 应用版本和事件匹配关系
 */
public class VersionEvent {
    public String version;
    public String event;
    @o_2
    public boolean active;

    public VersionEvent(String version, String event) {
        this.version = version;
        this.event = event;
    }

    public VersionEvent() {
    }

    @o_2
    public boolean equalsObj(VersionEvent obj) {
        if (obj == null) return false;
        return null != version && version.equals(obj.version) &&
                null != event && event.equals(obj.event);
    }
}
