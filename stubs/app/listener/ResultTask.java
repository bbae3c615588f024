// Stands in for the Firebase components provider (Firebase is not served): a value handed on later.
package app.listener;

public interface ResultTask<T> {
    T get();
}
