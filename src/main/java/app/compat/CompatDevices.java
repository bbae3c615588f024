/*
 * Holds a fixed list of device model names, filled once when the class loads.
 */
package app.compat;

import java.util.ArrayList;

public final class CompatDevices {

    public static final ArrayList<String> models;

    static {
        models = new ArrayList<>();
        models.add("Redmi K30 Pro");
    }

}
