package app.common;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

public class BitrateOptions {

    /**
     * Values are bits per second stored as strings; "default" comes first and is not numeric.
     * Example: "8000000" is labelled 8Mbps.
     */
    public static List<BitrateOption> OPTIONS = new ArrayList<>();

    public static class BitrateOption {
        public String value;
        public String label;

        public BitrateOption(String value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    static {
        // Reads App.context during class initialization, so the class must not be loaded before
        // App.context is set.
        OPTIONS.add(new BitrateOption("default", App.context.getString(R.string.Default)));
        OPTIONS.add(new BitrateOption("100000", "100kbps"));
        OPTIONS.add(new BitrateOption("500000", "500kbps"));
        OPTIONS.add(new BitrateOption("1000000", "1Mbps"));
        OPTIONS.add(new BitrateOption("3000000", "3Mbps"));
        OPTIONS.add(new BitrateOption("8000000", "8Mbps"));
        OPTIONS.add(new BitrateOption("15000000", "15Mbps"));
        OPTIONS.add(new BitrateOption("30000000", "30Mbps"));
        OPTIONS.add(new BitrateOption("50000000", "50Mbps"));
        OPTIONS.add(new BitrateOption("100000000", "100Mbps"));
    }

}
