/*
 * Declares a callback that receives a ResultTask result.
 */
package app.listener;

public interface Consumer<T> {

    public interface Callback2<T> {
        void accept(ResultTask<T> result);
    }
}
