/*
 * Holds a fixed, ordered list of bitrate choices, each pairing a value string with a display
 * label; only the first entry, whose value is "default", takes its label from string resources.
 */
package app.common;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

import app.data.Request2;

public class BitrateOptions {

    public static List<Request2> OPTIONS = new ArrayList<>();

    static {
        // Reads App.appContext during class initialization, so the class must not be loaded before
        // App.appContext is set.
        OPTIONS.add(new Request2("default", App.appContext.getString(R.string.Default)));
        // Values are in bits per second, matching the labels: "100000" is 100 kbps at 1000 bits
        // per kbit, and "1000000" is 1 Mbps.
        OPTIONS.add(new Request2("100000", "100kbps"));
        OPTIONS.add(new Request2("500000", "500kbps"));
        OPTIONS.add(new Request2("1000000", "1Mbps"));
        OPTIONS.add(new Request2("3000000", "3Mbps"));
        OPTIONS.add(new Request2("8000000", "8Mbps"));
        OPTIONS.add(new Request2("15000000", "15Mbps"));
        OPTIONS.add(new Request2("30000000", "30Mbps"));
        OPTIONS.add(new Request2("50000000", "50Mbps"));
        OPTIONS.add(new Request2("100000000", "100Mbps"));
    }

}
