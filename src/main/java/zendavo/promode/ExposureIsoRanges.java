/*
 * Builds ascending lists of exposure times in nanoseconds and of ISO values, bounded by a camera's
 * limits, and formats exposure and EV values for display. loadFrom copies the limits and empties
 * both lists. Each getter fills its list on first use and returns the same cached list on later
 * calls. Every list starts with the minimum, adds fixed stops strictly between the limits and ends
 * with the maximum. findClosestRatio turns a value into a relative position within such a list,
 * and InstanceHolder keeps one shared instance.
 */
package zendavo.promode;

import app.camera.engine.CameraConfig;

import app.camera.support.ToastUtil;

import android.content.Context;

import com.prilaren.zendavo.App;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 专业模式 传感器曝光和iso从低到高 的 排序的list
 */

public final class ExposureIsoRanges {
    public ArrayList exposureList;
    public ArrayList isoList;
    public long maxExposure;
    public long maxIso;
    public long minExposure;
    public long minIso;
    public static final DecimalFormat oneDecimalFormat;
    public static final DecimalFormat twoDecimalFormat;

    /**
     * Times of 100000000 ns (0.1 s) or more print with one decimal; for example, 1500000000 ns
     * gives 1.5. Shorter times print as a rounded reciprocal: 8000000 ns is 0.008 s, and 1/0.008 +
     * 0.5 = 125.5 gives " 1/125". Both forms append the same string resource.
     */
    public static String formatExposure(long nanos) {
        double seconds = (double)((float)nanos * 1.0F / 1.0E9F);
        if (nanos >= 100000000L) {
            return oneDecimalFormat.format(seconds) + App.appContext.getResources().getString(2131756296);
        } else {
            int denominator = (int)((double) 1.0F / seconds + (double)0.5F);
            return " 1/" + denominator + App.appContext.getResources().getString(2131756296);
        }
    }

    /**
     * A plus sign is added only when steps is positive. For example, steps 2 with stepSize 0.5
     * gives +1.00, steps 0 gives 0.00, and steps -1 gives -0.50 with the minus from the formatter.
     */
    public static String formatEv(int steps, float stepSize) {
        StringBuilder builder = new StringBuilder();
        String sign;
        if (steps > 0) {
            sign = "+";
        } else {
            sign = "";
        }

        builder.append(sign).append(twoDecimalFormat.format((double)((float)steps * stepSize)));
        return builder.toString();
    }

    /**
     * Returns the nearest entry's index divided by the list size, so results fall in [0, 1). For
     * example, values 10, 20, 30 with target 24 pick index 1 and give 0.333. On a tie the earlier
     * index wins because only a strictly smaller gap replaces it. A null list gives -1, and an
     * empty list gives -1 divided by 0, which is negative infinity.
     */
    public static float findClosestRatio(List<Long> values, long target) {
        if (values == null) {
            Context context = ToastUtil.appContext;
            return -1.0F;
        } else {
            long bestDiff = 0L;
            int bestIndex = -1;

            for(int index = 0; index < values.size(); ++index) {
                long diff = Math.abs(values.get(index) - target);
                if (bestIndex == -1 || diff < bestDiff) {
                    bestIndex = index;
                    bestDiff = diff;
                }
            }

            return (float)bestIndex * 1.0F / (float)values.size();
        }
    }

    /**
     * Both bounds are exclusive, so a stop equal to min or max is skipped. Those limits are added
     * separately as the first and last entries, which keeps them from appearing twice.
     */
    public static void addIfInRange(ArrayList list, long min, long max, long value) {
        if (value > min && value < max) {
            list.add(value);
        }

    }

    public List<Long> getExposureValues() {
        // A non-empty list is treated as already built; because loadFrom empties the lists, the
        // next call rebuilds them for the new limits.
        if (this.exposureList != null && this.exposureList.size() > 0) {
            return this.exposureList;
        } else {
            this.exposureList = new ArrayList();
            // Min comes first. Rates descend, so durations ascend. Rate 2000 gives 1/2000 s, which
            // is 500000 ns, truncated to whole nanoseconds. Max is appended last.
            this.exposureList.add(this.minExposure);

            // Shutter speeds as fractions of a second (1/rate), then 1 to 2 seconds
            for(int rate = 5000; rate > 1000; rate -= 1000) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            // This loop covers rates 1000, 800 and 600. Each band stops before the value the next
            // band starts with, so 400 is produced once, by the next loop.
            for(int rate = 1000; rate > 400; rate -= 200) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            for(int rate = 400; rate > 200; rate -= 100) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            // This loop covers rates 200, 170, 140 and 110. Gaps narrow as rates fall, keeping the
            // stops close together in duration.
            for(int rate = 200; rate > 100; rate -= 30) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            for(int rate = 100; rate > 50; rate -= 5) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            for(int rate = 50; rate > 30; rate -= 4) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            for(int rate = 30; rate > 10; rate -= 3) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            for(int rate = 10; rate > 1; rate -= 2) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(1.0F / rate * 1.0E9F));
            }

            // The loop visits 1.0, 1.5 and 2.0 seconds. The <= keeps 2.0, and 0.5 is exact in
            // binary, so no step is lost to rounding.
            for(float seconds = 1.0F; seconds <= 2.0F; seconds = (float)(seconds + 0.5)) {
                addIfInRange(this.exposureList, this.minExposure, this.maxExposure, (long)(seconds * 1.0E9F));
            }

            this.exposureList.add(this.maxExposure);
            return this.exposureList;
        }
    }

    /**
     * Candidate ISOs step by 1 below 100, by 5 up to 500, by 10 up to 1000, by 50 up to 5000 and
     * by 100 up to 10000. Only values strictly between the limits are kept. For example, limits 50
     * and 3200 give 50, 51 to 99, 100, 105, and so on up to 3150, then 3200.
     */
    public List<Long> getIsoValues() {
        if (this.isoList != null && this.isoList.size() > 0) {
            return this.isoList;
        } else {
            this.isoList = new ArrayList();
            this.isoList.add(this.minIso);

            long iso;
            for(iso = 1L; iso < 100L; ++iso) {
                if (iso > this.minIso && iso < this.maxIso) {
                    this.isoList.add(iso);
                }
            }

            iso = 100L;

            while(iso < 500L) {
                if (iso > this.minIso && iso < this.maxIso) {
                    this.isoList.add(iso);
                }

                iso += 5L;
            }

            for(long value = 500L; value < 1000L; value += 10L) {
                if (value > this.minIso && value < this.maxIso) {
                    this.isoList.add(value);
                }
            }

            for(long value = 1000L; value < 5000L; value += 50L) {
                if (value > this.minIso && value < this.maxIso) {
                    this.isoList.add(value);
                }
            }

            for(long value = 5000L; value < 10000L; value += 100L) {
                if (value > this.minIso && value < this.maxIso) {
                    this.isoList.add(value);
                }
            }

            this.isoList.add(this.maxIso);
            return this.isoList;
        }
    }

    /**
     * Call this before the getters. Until it runs, the limits are 0, and each getter returns a
     * two-entry list of zeros.
     */
    public final void loadFrom(CameraConfig config) {
        this.exposureList = new ArrayList();
        this.isoList = new ArrayList();
        this.minExposure = config.minExposureTime;
        this.maxExposure = config.getMaxExposureTime();
        this.minIso = config.minIso;
        this.maxIso = config.maxIso;
    }

    static {
        // These formatters are shared beyond this class; FocusSeekListener formats focus positions
        // with twoDecimalFormat.
        oneDecimalFormat = new DecimalFormat("#.#");
        twoDecimalFormat = new DecimalFormat("0.00");
    }

    /**
     * The shared instance is created when InstanceHolder is first accessed, following class
     * initialization rules.
     */
    public static final class InstanceHolder {
        public static final ExposureIsoRanges INSTANCE = new ExposureIsoRanges();
    }
}
