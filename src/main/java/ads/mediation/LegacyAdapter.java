package ads.mediation;

import E2.q_2;

/**
 * Class {@link LegacyAdapter} has been deprecated.
 */
@Deprecated
public final class LegacyAdapter extends q_2 {

    /**
     * Forwards all three values to the superclass constructor in the same order.
     */
    public LegacyAdapter(int first, int second, int third) {
        super(first, second, third);
    }
}
