package task;

/**
 * A loaded ad of type T kept under its key with its load time; subclasses implement destroy.
 */
public abstract class CachedAd<T> {

    public String key;
    public long timeMillis;
    public int count;
    public T value;

    public CachedAd(String key) {
        this.key = key;
    }

    public abstract void destroy();
}
