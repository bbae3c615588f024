package settings;

import app.billing.BillingManager;

/**
 * The pro/VIP state as the top bar asks for it. It is the one paid state the purchase flow sets
 * (BillingManager.adsRemoved); there is no trial.
 */
public final class VipManager {

    public static VipManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isVip() {
        return BillingManager.InstanceHolder.INSTANCE.adsRemoved;
    }

    public boolean isTrial() {
        return false;
    }

    public static final class Holder {
        public static final VipManager INSTANCE = new VipManager();
    }
}
