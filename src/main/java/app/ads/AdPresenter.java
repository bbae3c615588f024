package app.ads;

import android.content.Context;

import task.Task2;

/**
 * model must be assigned before load(); the constructor only stores the context.
 */
public abstract class AdPresenter<T extends Task2> {
    public Context context;
    public T model;
    public AdLoadCallback<T> callback;

    public interface AdLoadCallback<T extends Task2> {
    }

    public AdPresenter(Context context) {
        this.context = context;
    }

    public abstract void load();
}
