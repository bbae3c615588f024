package com.prilaren.zendavo.event;

/**
 * Events the main camera screen's views post on EventBus.
 */
public enum MainUIEvent {
    EVENT_SHOW_SEL_TAB,
    EVENT_ZOOM_BAR_EXPANDED,
    EVENT_LOCATION_CHANGED
}
