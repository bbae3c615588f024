package com.prilaren.zendavo.edit;

/**
 * Events the editors post on EventBus to refresh their UI and render views.
 */
public enum EditEvent {
    EVENT_UPDATE_UI,
    EVENT_UPDATE_RENDER,
    EVENT_UPDATE_ALL,
    EVENT_CROP_CLICK,
    EVENT_FEATURE_ANIM,
    EVENT_PLAYER_TIME
}
