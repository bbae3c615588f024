package app.util;

/** Holds one reference, read through value. */
public final class RefHolder {
    public Object value;

    public static RefHolder get(Object value) {
        RefHolder holder = new RefHolder();
        holder.value = value;
        return holder;
    }
}
