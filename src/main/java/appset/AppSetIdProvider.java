/*
 * Wraps AppSetClient so every ID request gets a continuation, and creates the shared AppSetIdCache
 * the first time any provider is built.
 */
package appset;

import android.content.Context;

import app.crash.browse.TaskCallbackHandler;

import appsetid.AppSetIdSource;
import appsetid.IdInfo;

import playservices.AvailabilityChecker;

import tasks.EncodeResult;
import tasks.TaskImpl;
import tasks.TaskRunners;

public final class AppSetIdProvider implements AppSetIdSource {
    public final AppSetIdCache cache;
    public final AppSetClient client;

    public AppSetIdProvider(Context context) {
        this.client = new AppSetClient(context, AvailabilityChecker.INSTANCE);
        AppSetIdCache appSetIdCache = null;
        // The class lock stops two providers built at once from creating two caches. The cache is
        // built from the application context, not the caller's context.
        synchronized (AppSetIdCache.class) {
            if (AppSetIdCache.instance == null) {
                AppSetIdCache.instance = new AppSetIdCache(context.getApplicationContext());
            }
            appSetIdCache = AppSetIdCache.instance;
        }
        this.cache = appSetIdCache;
    }

    @Override
    public final EncodeResult<IdInfo> getIdInfo() {
        EncodeResult<IdInfo> result = this.client.getIdInfo();
        TaskCallbackHandler handler = new TaskCallbackHandler(11, this);
        // The cast requires the client's result to be a TaskImpl. The continuation runs on
        // TaskRunners.DEFAULT, with this provider passed to the handler.
        TaskImpl task = (TaskImpl) result;
        return task.continueWith(TaskRunners.DEFAULT, handler);
    }
}
