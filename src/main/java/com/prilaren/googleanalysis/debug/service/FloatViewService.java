/*
 * A started service that stops itself right away. On destroy, under the class lock, it gets the
 * shared FloatViewManager, creating it if absent. It then clears the static instance and the
 * manager's host. Binding is not supported.
 */
package com.prilaren.googleanalysis.debug.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import debugui.FloatViewManager;

public class FloatViewService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    @Override
    public final void onCreate() {
        Log.e("FloatViewService", "onCreate: ");
        // stopSelf asks the system to stop the service, so onDestroy follows shortly after
        // creation.
        stopSelf();
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        Log.e("FloatViewService", "onDestroy: ");
        super.onDestroy();
        // Obtain the singleton, then release it
        FloatViewManager manager;
        synchronized (FloatViewManager.class) {
            if (FloatViewManager.instance == null) {
                FloatViewManager created = new FloatViewManager();
                new FloatViewManager.FloatViewCallback(created);
                FloatViewManager.instance = created;
            }
            manager = FloatViewManager.instance;
        }
        manager.getClass();
        // After this, the next lookup through the same get-or-create pattern builds a fresh
        // manager.
        FloatViewManager.instance = null;
        manager.host = null;
    }
}
