package app.device;

/** Device memory in whole GB, measured once; 0 until measured. */
public final class DeviceMemory {
    public static int memoryGb;
}
