/*
 * Holds one shared, mutable ChipsetDetector reference in a static field.
 */
package app.device;

import app.chipset.ChipsetDetector;

public final class DeviceInfoHolder {

    public static ChipsetDetector instance;

}
