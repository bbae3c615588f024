package app.listener;

public interface Consumer<T> {

    public interface Callback<T> {
        /**
         * Receives the ResultTask produced for this callback.
         */
        void accept(ResultTask<T> result);
    }
}
