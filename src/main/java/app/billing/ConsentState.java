package app.billing;

import q3.d0_2;

/**
 * Lazily created singleton shared by the consent callbacks. The volatile field makes the
 * double-checked lock publish a fully built instance.
 */
public final class ConsentState {
    public d0_2 consentForm;
    public W3.a_2 consentInfo;
    public static volatile ConsentState instance;

    public static ConsentState getInstance() {
        if (instance == null) {
            synchronized (ConsentState.class) {
                if (instance == null) {
                    instance = new ConsentState();
                }
            }
        }
        return instance;
    }
}
