package app.analytics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import runtime.Scope;

import script.AppComponent;
import script.ArgumentChecks;
import script.ArrayValue;
import script.FunctionValue;
import script.InvalidValue;
import script.NumberValue;
import script.Value;

import service.ServiceProvider;
import service.LazyService;
import service.ServiceRegistry;

public final class MiscUtils implements ServiceProvider {
    public static final MiscUtils INSTANCE = new MiscUtils();

    /**
     * Hours do not wrap at 24 and may run past two digits: 3725 gives 01:02:05, and 360000 gives
     * 100:00:00. Digits follow the default locale.
     */
    public static String formatDuration(long totalSeconds) {
        int seconds = (int) (totalSeconds % 60);
        long totalMinutes = totalSeconds / 60;
        int minutes = (int) (totalMinutes % 60);
        long hours = totalMinutes / 60;
        Locale locale = Locale.getDefault();
        return String.format(locale, "%02d", Long.valueOf(hours)) + ":" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(minutes)) + ":" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(seconds));
    }

    /**
     * Compares the year (field 1) and the day of year (field 6) in the default time zone.
     */
    public static boolean isSameDay(long firstMillis, long secondMillis) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(firstMillis);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(secondMillis);
        int firstDay = firstCalendar.get(6);
        int secondDay = secondCalendar.get(6);
        return firstCalendar.get(1) == secondCalendar.get(1) && firstDay == secondDay;
    }

    /**
     * Holes are skipped, and the callback gets (element, index, array). A result matching
     * stopValue ends the walk and is not stored. Other results are kept when keepValue is null or
     * matches. The callback result is stored at the original index, so the output can be sparse.
     */
    public static ArrayValue filterArray(ArrayValue array, Scope scope, FunctionValue callback, Boolean stopValue, Boolean keepValue) {
        ArrayValue filtered = new ArrayValue();
        Iterator iterator = array.indexIterator();
        while (iterator.hasNext()) {
            int intValue = ((Integer) iterator.next()).intValue();
            if (array.has(intValue)) {
                Value result = callback.call(scope, Arrays.asList(new Value[]{array.get(intValue), new NumberValue((double) intValue), array}));
                if (result.toBoolean().equals(stopValue)) {
                    break;
                } else if (keepValue == null || result.toBoolean().equals(keepValue)) {
                    filtered.set(intValue, result);
                }
            }
        }
        return filtered;
    }

    // forward walks from the first index to the last, otherwise from the last to the first.
    public static Value reduceArray(ArrayValue array, Scope scope, List args, boolean forward) {
        int index;
        int end;
        int step;
        // Takes the callback and then an optional initial value.
        ArgumentChecks.requireAtLeast("reduce", 1, args);
        ArgumentChecks.requireAtMost("reduce", 2, args);
        Value callbackValue = scope.evaluate((Value) args.get(0));
        if (!(callbackValue instanceof FunctionValue)) {
            throw new IllegalArgumentException("Callback should be a method");
        } else if (args.size() == 2) {
            Value accumulator = scope.evaluate((Value) args.get(1));
            if (!(accumulator instanceof InvalidValue)) {
                FunctionValue callback = (FunctionValue) callbackValue;
                int length = array.length();
                if (forward) {
                    index = 0;
                } else {
                    index = length - 1;
                }
                if (forward) {
                    end = length - 1;
                } else {
                    end = 0;
                }
                if (true == forward) {
                    step = 1;
                } else {
                    step = -1;
                }
                // An initial value that evaluates to null is replaced by the first element in walk
                // order.
                if (accumulator == null) {
                    accumulator = array.get(index);
                    index += step;
                }
                while (true) {
                    // Stays non-negative until index passes end in the walk direction. Backward
                    // over length 3 gives 2, 1, 0, then -1 stops. An empty array returns the
                    // initial value at once.
                    int remaining = (end - index) * step;
                    if (remaining >= 0) {
                        // Holes are skipped. The callback gets (accumulator, element, index,
                        // array).
                        if (array.has(index)) {
                            accumulator = callback.call(scope, Arrays.asList(new Value[]{accumulator, array.get(index), new NumberValue((double) index), array}));
                            if (accumulator instanceof InvalidValue) {
                                throw new IllegalStateException("Reduce operation failed");
                            }
                        }
                        index += step;
                    } else {
                        return accumulator;
                    }
                }
            } else {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if (array.length() != 0) {
            FunctionValue callback = (FunctionValue) callbackValue;
            Value accumulator = null;
            int length = array.length();
            if (forward) {
                index = 0;
            } else {
                index = length - 1;
            }
            if (forward) {
                end = length - 1;
            } else {
                end = 0;
            }
            if (true == forward) {
                step = 1;
            } else {
                step = -1;
            }
            if (accumulator == null) {
                accumulator = array.get(index);
                index += step;
            }
            while (true) {
                int remaining = (end - index) * step;
                if (remaining < 0) {
                    return accumulator;
                }
                if (array.has(index)) {
                    accumulator = callback.call(scope, Arrays.asList(new Value[]{accumulator, array.get(index), new NumberValue((double) index), array}));
                    if (accumulator instanceof InvalidValue) {
                        throw new IllegalStateException("Reduce operation failed");
                    }
                }
                index += step;
            }
        } else {
            throw new IllegalStateException("Empty array with no initial value error");
        }
    }

    @Override
    public Object provide() {
        LazyService lazyService = ServiceRegistry.defaultService;
        return AppComponent.instance.get().getValue();
    }

    /**
     * All arithmetic wraps at 32 bits, and the long product is cut back to int before the rotate.
     */
    public static int scrambleHash(int i) {
        return (Integer.rotateLeft((int) (((long) i) * -862048943), 15) * 461845907) >> 0;
    }
}
