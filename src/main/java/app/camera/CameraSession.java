package app.camera;

public abstract class CameraSession extends app.camera2.CameraController {
    public CameraSession(int cameraId) { super(cameraId); }
}
