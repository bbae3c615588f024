/*
 * Holds fixed id sets and derives a duration value from a category id. getDuration starts at 50,
 * drops to 0 for ids in featureIds, and then lets a few specific ids override that. vipIds and
 * intIds are filled here but not read in this class.
 */
package app.preset;

import java.util.HashSet;

import common.ValueHolder;

public final class SpecialIdSets {

    /**
     * featureIds holds Long values, so lookups must pass a long or a Long. Its initial capacity of
     * 5 grows to fit the 22 ids.
     */
    public static final HashSet featureIds;
    public static final HashSet vipIds;
    /**
     * Holds Integer values, so contains with a Long such as 12L does not match 12.
     */
    public static final HashSet intIds;


    static {
        featureIds = new HashSet(5);
        vipIds = new HashSet(2);
        intIds = new HashSet(1);
        featureIds.add(7L);
        featureIds.add(12L);
        featureIds.add(15L);
        featureIds.add(16L);
        featureIds.add(22L);
        featureIds.add(4L);
        featureIds.add(24L);
        featureIds.add(23L);
        featureIds.add(25L);
        featureIds.add(26L);
        featureIds.add(27L);
        featureIds.add(28L);
        featureIds.add(29L);
        featureIds.add(36L);
        featureIds.add(3701L);
        featureIds.add(3702L);
        featureIds.add(38L);
        featureIds.add(3901L);
        featureIds.add(3902L);
        featureIds.add(3903L);
        featureIds.add(4001L);
        featureIds.add(4002L);
        vipIds.add(18L);
        intIds.add(12);
        intIds.add(15);
        intIds.add(17);

    }

    public static int getDuration(long categoryId) {
        int duration = 50;

        // categoryId is autoboxed to Long, which matches the Long entries. The holder gets a
        // non-null value only for those ids.
        ValueHolder<Boolean> booleanValueHolder = featureIds.contains(categoryId)
                ? ValueHolder.of(true)
                : ValueHolder.of(null);

        if (booleanValueHolder.value != null) {
            duration = 0;
        }
        // The overrides run after the feature check. 28 and 29 are feature ids but return 50, 1201
        // gives 60, 1202 gives 35 and 1203 gives 20. As further examples, 7 gives 0 and 100 gives
        // 50.
        if (categoryId == 28L || categoryId == 29L) {
            duration = 50;
        } else if (categoryId == 1201L) {
            duration = 60;
        } else if (categoryId == 1202L) {
            duration = 35;
        } else if (categoryId == 1203L) {
            duration = 20;
        }

        return duration;
    }
}
