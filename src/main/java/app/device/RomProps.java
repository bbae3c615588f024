package app.device;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (ro.*) through android.os.SystemProperties.
 */
public final class RomProps {
    public static final class Holder {
        public static final RomProps INSTANCE = new RomProps();
    }

    public static RomProps getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The property's value, or null when it cannot be read.
     */
    public static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
