package app.encode;

/** The outcome of a finished background job: success with a value, or the error it ended with. */
public abstract class EncodeResult<T> {
    public abstract boolean isSuccess();

    public abstract T getValue();

    public abstract Exception getError();
}
