/*
 * Holds the camera's ISO and shutter limits in one shared instance and builds the stepped value
 * lists the pro-mode bars pick from. Static helpers format the shutter, compensation and focus
 * readouts and turn a value into a fractional bar position. loadParams must run before a list is
 * first requested, since each list is built once and then returned as is.
 */
package app.promode.control;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import app.camera.recording.ProModeParams;
import app.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 快门 ISO 焦距 曝光 等参数
 */
public class ExposureValues {
    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    // ISO 范围
    public long minIso;
    public long maxIso;
    // Shutter Speed 范围
    public long minShutterNanos;
    public long maxShutterNanos;

    public List<Long> shutterSpeeds;
    public List<Long> isoValues;


    /**
     * At 0.1 s or longer the seconds print with one decimal, so 500000000 ns gives "0.5". Shorter
     * times print a rounded reciprocal, so 4000000 ns is 0.004 s and gives " 1/250". Each is
     * followed by the seconds abbreviation.
     */
    public static String formatShutterSpeed(long durationNanos) {
        float durationSeconds = durationNanos * 1f / 1_000_000_000;
        String label;
        if (durationNanos >= 100_000_000L) {
            label = oneDecimalFormat.format(durationSeconds) + App.context.getResources().getString(R.string.seconds_abbreviation);
        } else {
            label = " 1/" + ((int) ((1.0 / durationSeconds) + 0.5)) + App.context.getResources().getString(R.string.seconds_abbreviation);
        }
        return label;
    }

    /**
     * Multiplies the step count by the step size, so 3 and 0.333 give "+1.00". Only positive
     * counts get a plus; negatives keep the formatter's minus and zero gives "0.00".
     */
    public static String formatExposureCompensation(int value,float progress){
        StringBuilder sb = new StringBuilder();
        if(value>0){
            sb.append("+");
        }
        sb.append(twoDecimalFormat.format(value*progress));
        return sb.toString();
    }

    /**
     * Converts diopters to meters: 0.05 diopters is 20 m and prints "20", and 2 diopters is 0.5 m
     * and prints "0.50". Zero or less prints the Infinity string.
     */
    public static String formatFocusDistance(float focusDistanceDiopters) {
        String format;
        if (focusDistanceDiopters > 0) {
            float distanceMeters = 1 / focusDistanceDiopters;
            if (distanceMeters > 10.0f) {
                format = String.valueOf(Math.round(distanceMeters));
            } else {
                format = twoDecimalFormat.format(distanceMeters);
            }
        } else {
            format = App.context.getString(R.string.Infinity);
        }
        return format;
    }

    //get postion of rsb
    public static float getNearestPosition(List<Long> values,long value){
        if(values == null){
            ToastUtil.warmUp();
            return -1;
        }
        long absResult = 0;
        int index = -1;
        for(int i = 0;i<values.size();i++){
            long abs = Math.abs(values.get(i)-value);
            if(index==-1 || abs < absResult){
                absResult = abs;
                index = i;
            }
        }
        return index*1f/values.size();
    }

    public static ExposureValues getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * The holder class is initialized on first access, so the class loader creates the shared
     * instance lazily and only once.
     */
    public static class Holder {
        public static final ExposureValues INSTANCE = new ExposureValues();
    }


    /**
     * A non-empty cached list is returned as is, so later loadParams calls leave it unchanged. A
     * build starts with the minimum and adds durations from 1/5000 s through 1/2 s, then 1 and 1.5
     * s, then 2 to 37 s in steps of 7 s. Each is added only when strictly inside the limits, and
     * the maximum comes last, so with min below max the list ascends.
     */
    public List<Long> getShutterSpeeds(){
        if(shutterSpeeds != null && shutterSpeeds.size()>0){
            return shutterSpeeds;
        }

        shutterSpeeds = new ArrayList<>();

        shutterSpeeds.add(minShutterNanos);

        // 曝光时长 1/5000 到 1/2000
        for (int i = 5000; i > 1000; i -= 1000) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        // 曝光时长 1/1000 到 1/600
        for (int i = 1000; i > 400; i -= 200) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        for (int i = 400; i > 200; i -= 100) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        for (int i = 200; i > 100; i -= 30) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        for (int i = 100; i > 50; i -= 5) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        for (int i = 50; i > 30; i -= 4) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        for (int i = 30; i > 10; i -= 3) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        for (int i = 10; i > 1; i -= 2) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) (1f / i * 1_000_000_000));
        }

        for (float i = 1; i < 2f; i += 0.5f) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, (long) ((i) * 1_000_000_000));
        }

        for (int i = 2; i < 40; i += 7) {
            addIfInRange(shutterSpeeds, minShutterNanos, maxShutterNanos, 1_000_000_000L * i);
        }

        shutterSpeeds.add(maxShutterNanos);

        return shutterSpeeds;
    }

    /**
     * Uses the same caching. Between the limits it adds every ISO from 1 to 99, then steps of 5 up
     * to 495, 10 up to 990, 50 up to 4950 and 100 up to 9900. For example, limits 50 and 3200 give
     * 50, 51 to 99, 100, 105 and so on to 3150, then 3200.
     */
    public List<Long> getIsoValues(){
        if(isoValues != null && isoValues.size()>0){
            return isoValues;
        }
        isoValues = new ArrayList<>();
        isoValues.add(minIso);
        for (long i = 1; i < 100; i += 1) {
            if (i > minIso && i < maxIso) {
                isoValues.add(i);
            }
        }

        for (long i = 100; i < 500; i += 5) {
            if (i > minIso && i < maxIso) {
                isoValues.add(i);
            }
        }

        for (long i = 500; i < 1000; i += 10) {
            if (i > minIso && i < maxIso) {
                isoValues.add(i);
            }
        }

        for (long i = 1000; i < 5000; i += 50) {
            if (i > minIso && i < maxIso) {
                isoValues.add(i);
            }
        }

        for (long i = 5000; i < 10000; i += 100) {
            if (i > minIso && i < maxIso) {
                isoValues.add(i);
            }
        }
        isoValues.add(maxIso);

        return isoValues;
    }

    //======================================util
    public void loadParams(ProModeParams paramHelper) {
        minShutterNanos = paramHelper.minExposureTime;
        maxShutterNanos = paramHelper.getMaxExposureTime();
        minIso = paramHelper.minIso;
        maxIso = paramHelper.maxIso;
    }

    /**
     * The bounds are strict because the builders add the minimum and maximum themselves, so a
     * candidate equal to either is not added twice.
     */
    public final void addIfInRange(List<Long> speedList, long min, long max, long newSpeed) {
        if(newSpeed > min && newSpeed<max){
            speedList.add(newSpeed);
        }
    }
}
