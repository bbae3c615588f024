package app.ccd;

/** The CCD mode's single manager; a CCD capture makes sure it exists. */
public final class CcdManager {
    public static CcdManager getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final CcdManager INSTANCE = new CcdManager();
    }
}
