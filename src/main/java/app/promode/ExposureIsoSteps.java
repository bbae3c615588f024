/*
 * Builds the step lists a pro-mode control moves through, exposure times in nanoseconds and ISO
 * values bounded by the range read from CameraConfig, plus helpers that map a value to a list
 * position and format values for display. loadRange must run first: it stores the bounds and
 * empties both lists. The getters rebuild a list only when it is empty and otherwise return the
 * cached one. A shared instance sits in ExposureStepsHolder.
 */
package app.promode;

import android.content.Context;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.analytics.ToastUtil;
import app.camera.engine.CameraConfig;

/**
 * 曝光steps帮助类
 * 1. 列出范围内的微动曝时长档位
 * 2. 列出范围内的iso档位
 */
public final class ExposureIsoSteps {
    public static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#.#");// 保留一位小数点
    public static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("0.00");// 保留两位小数点

    public ArrayList<Long> shutterValues;
    public ArrayList<Long> isoValues;
    public long shutterMin;
    public long shutterMax;
    public long isoMin;
    public long isoMax;

    /**
     * 持有共享实例
     */
    public static final class ExposureStepsHolder {
        public static final ExposureIsoSteps INSTANCE = new ExposureIsoSteps();
    }

    /**
     * Denominators fall in coarser steps as times grow, giving an ascending list; for example, i =
     * 5000 gives about 200000 ns, which is 1/5000 s. The last loop adds 1, 1.5 and 2 seconds.
     */
    public List<Long> getShutterValues() {
        if (shutterValues != null && shutterValues.size() > 0) {
            return shutterValues;
        }
        shutterValues = new ArrayList<>();
        // The list starts at shutterMin, values strictly between min and max follow, and shutterMax
        // ends it.
        shutterValues.add(shutterMin);

        for (int i = 5000; i > 1000; i -= 1000) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (int i = 1000; i > 400; i -= 200) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (int i = 400; i > 200; i -= 100) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (int i = 200; i > 100; i -= 30) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (int i = 100; i > 50; i -= 5) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (int i = 50; i > 30; i -= 4) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (int i = 30; i > 10; i -= 3) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (int i = 10; i > 1; i -= 2) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (1.0f / i * 1E9f));
        }
        for (float i = 1; i <= 2; i += 0.5) {
            addIfInRange(shutterValues, shutterMin, shutterMax, (long) (i * 1E9f));
        }
        // If shutterMin equals shutterMax, the list holds that value twice, since the bounds are
        // added without the range test.
        shutterValues.add(shutterMax);
        return shutterValues;
    }

    /**
     * Same shape as the shutter list: 1 to 99 in ones, then steps of 5, 10, 50 and 100 up to 9900,
     * keeping only values strictly inside the range.
     */
    public List<Long> getIsoValues() {
        if (isoValues != null && isoValues.size() > 0) {
            return isoValues;
        }
        isoValues = new ArrayList<>();
        isoValues.add(isoMin);

        for (long i = 1; i < 100; i += 1) {
            if (i > isoMin && i < isoMax) {
                isoValues.add(i);
            }
        }
        for (long i = 100; i < 500; i += 5) {
            if (i > isoMin && i < isoMax) {
                isoValues.add(i);
            }
        }
        for (long i = 500; i < 1000; i += 10) {
            if (i > isoMin && i < isoMax) {
                isoValues.add(i);
            }
        }
        for (long i = 1000; i < 5000; i += 50) {
            if (i > isoMin && i < isoMax) {
                isoValues.add(i);
            }
        }
        for (long i = 5000; i < 10000; i += 100) {
            if (i > isoMin && i < isoMax) {
                isoValues.add(i);
            }
        }
        isoValues.add(isoMax);
        return isoValues;
    }

    /**
     * @param val  当前微动曝满值
     */
    public static float getClosestPosition(List<Long> list, long val) {
        if (list == null) {
            Context context = ToastUtil.appContext;
            return -1;
        }
        long diffMin = 0;
        int closestIdx = -1;
        for (int i = 0; i < list.size(); i++) {
            long value = list.get(i);
            long d = Math.abs(value - val);
            if (closestIdx == -1 || d < diffMin) {
                closestIdx = i;
                diffMin = d;
            }
        }
        return (1.0f * closestIdx) / list.size();
    }

    /**
     * Both bounds are exclusive, so a step never duplicates the min and max that the getters add
     * separately.
     */
    public void addIfInRange(List<Long> list, long min, long max, long addedValue) {
        if (addedValue > min && addedValue < max) {
            list.add(addedValue);
        }
    }

    /**
     * 格式化曝光微动或者iso微动的值，正数前面显示"+"，负数显示"-"
     */
    public static String formatSignedValue(int i, float baseFloat) {
        String r = "";
        if (i > 0) {
            r += "+";
        }
        float n = i * baseFloat;
        r += TWO_DECIMAL_FORMAT.format(n);
        return r;
    }

    /**
     * 曝光微动时间显示
     */
    public static String formatShutterSpeed(long exposureTime) {
        String r = "";
        double s = exposureTime * 1f / 1E9f;
        if (exposureTime >= 100000000L) {
            r = ONE_DECIMAL_FORMAT.format(s) + App.appContext.getResources().getString(R.string.seconds_abbreviation);
        } else {
            r = " 1/" + (int) ((1 / s) + 0.5) + App.appContext.getResources().getString(R.string.seconds_abbreviation);
        }
        return r;
    }

    /**
     * loads exposure time and iso range from CameraConfig
     */
    public void loadRange(CameraConfig cameraController) {
        shutterValues = new ArrayList<>();
        isoValues = new ArrayList<>();
        shutterMin = cameraController.minExposureTime;
        shutterMax = cameraController.getMaxExposureTime();
        isoMin = cameraController.minIso;
        isoMax = cameraController.maxIso;
    }
}
