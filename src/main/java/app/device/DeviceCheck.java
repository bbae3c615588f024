package app.device;

/**
 * Created once by the base activities before the vendor checks of the notch set-up.
 */
public final class DeviceCheck {
    public static volatile DeviceCheck instance;
}
