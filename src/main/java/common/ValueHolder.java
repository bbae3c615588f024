package common;

/** Holds one value, possibly null, read through value. */
public final class ValueHolder<T> {
    public T value;

    public static <T> ValueHolder<T> of(T value) {
        ValueHolder<T> holder = new ValueHolder<>();
        holder.value = value;
        return holder;
    }
}
