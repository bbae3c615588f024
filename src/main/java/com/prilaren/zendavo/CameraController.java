package com.prilaren.zendavo;

import app.base.camera.GalleryState;

/**
 * The main screen's app-side controller. So far it holds the activity and the gallery state the
 * gallery button reads; the capture and storage work comes with the camera screen.
 */
public class CameraController {
    public final MainActivity activity;
    public final GalleryState gallery = new GalleryState();

    public CameraController(MainActivity activity) {
        this.activity = activity;
    }
}
