package task;

/**
 * Keyed task holding a value of type T. Subclasses decide what execute does with it.
 */
public abstract class Task2<T> {

    public String key;
    public long timeMillis;
    public int count;
    public T value;

    public Task2(String key) {
        this.key = key;
    }

    public abstract void execute();
}
