/*
 * Lazily created singleton that holds a single-thread executor on "Export4KHelper" threads, two
 * performance flags that start false, and a lookup of the device's hardware name.
 */
package app.media2;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HardwareInfo {
    public static HardwareInfo instance;

    public final ExecutorService executor;

    public HardwareInfo() {
        executor = Executors.newSingleThreadExecutor(ExportHelperThreadFactory.instance);

    }

    public static HardwareInfo getInstance() {
        if (instance == null) {
            instance = new HardwareInfo();
        }
        return instance;
    }

    public boolean highPerformance = false;
    public boolean mediumPerformance = false;

    /**
     * Reads /proc/cpuinfo to the end and keeps only the last line. If that line contains
     * "Hardware", it returns the text after the first colon and its whitespace, so "Hardware\t:
     * XYZ" gives "XYZ". If the line has no such label, or reading fails, it returns
     * Build.HARDWARE.
     */
    public final String getHardware() {
        try (FileReader rdr = new FileReader("/proc/cpuinfo");
             BufferedReader bri = new BufferedReader(rdr)) {
            String line = "";
            String line2;
            while ((line2 = bri.readLine()) != null) {
                line = line2;
            }
            if (line.contains("Hardware")) {
                String[] parts = line.split(":\\s+", 2);
                return parts[1];
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

}
