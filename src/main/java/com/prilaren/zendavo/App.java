/*
 * Runs process-wide startup when the application object is created. It ends the process if
 * resources are unavailable, initialises MMKV storage, registers activity lifecycle tracking and
 * fills static context holders. It then installs a chained uncaught-exception handler and a daemon
 * watchdog thread before wiring up billing. Billing joins two singleton managers: the purchase
 * listener of app.billing's manager goes to app.billing2's manager, whose store client is built
 * here if absent and then connected. TaskRunnable2 runs last, synchronously.
 */
package com.prilaren.zendavo;

import app.billing2.BillingManager;
import app.clicks.BillingConnectedTask;
import app.cpu.CpuInfoUtil;
import holder.AppHolder;
import app.lifecycle.ActivityLifecycleObserver;
import app.lifecycle.ActivityTracker;
import loader.BufferFactory;
import store.StoreClient;
import store.StoreClientImpl;
import store.StoreClientVariant;
import app.task.LowVoltageResetRunnable;
import app.task.TaskRunnable2;
import util.DeferredCodec;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class App extends Application {

    /**
     * Static so code without a Context can reach the application; assigned at the start of
     * onCreate.
     */
    public static Context appContext;
    public static boolean appReady;

    @Override
    public final void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        if (getResources() == null) {
            Log.e("App", "app is replacing, kill");
            // killProcess ends the process, so none of the setup below runs in that case.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // 初始化本地key-value存储模块
        try {
            MMKV.initialize(this);
        } catch (UnsatisfiedLinkError e) {
            // When the default call fails to load the native library, initialisation is retried
            // with an explicit files/mmkv root directory and a BufferFactory passed in.
            BufferFactory bufferFactory = new BufferFactory();
            MMKV.initialize(this, getFilesDir().getAbsolutePath() + "/mmkv", bufferFactory);
        }
        MMKV.a();

        // 注册activity生命周期监听器
        int reference = ActivityTracker.activeCount;
        registerActivityLifecycleCallbacks(new ActivityLifecycleObserver());

        // Static context holders are filled before the billing client and TaskRunnable2 below
        // run.
        DeferredCodec.appContext = appContext;
        app.assets.AssetLoader.appContext = appContext;
        app.media.MathUtils.appContext = appContext;
        // Crashes are recorded into debug_crash_record.json for the crash browser, then passed on.
        Thread.setDefaultUncaughtExceptionHandler(new tasks.IndexedRunnable(0, Thread.getDefaultUncaughtExceptionHandler()));
        // As a daemon this thread does not keep the process from exiting; it is given a Handler
        // bound to the main looper.
        Thread watchdog = new Thread(new tasks.IndexedRunnable(2, new android.os.Handler(android.os.Looper.getMainLooper())), "AnrWatchdog");
        watchdog.setDaemon(true);
        watchdog.start();

        AppHolder.application = this;

        CpuInfoUtil.app = this;

        List<String> productIds = app.billing.BillingManager.inAppSkus;
        // Both singletons come from their InstanceHolder classes; app.billing's
        // PurchaseResultListener becomes app.billing2's purchaseListener, replacing any earlier
        // one.
        app.billing.BillingManager purchaseManager = app.billing.BillingManager.InstanceHolder.INSTANCE;
        BillingManager billingManager = BillingManager.InstanceHolder.INSTANCE;

        // 挂载google billing付费监听器
        app.billing.BillingManager.PurchaseResultListener listener = purchaseManager.listenerHelper;
        if (billingManager.purchaseListener != null) {
            billingManager.purchaseListener = null;
        }
        billingManager.purchaseListener = listener;
        BillingManager.publicKey = "YOUR_LICENSE_PUBLIC_KEY";

        // 在application级别初始化支付模块
        if (billingManager.billingClient == null) {
            DeferredCodec codec = new DeferredCodec();
            // Both builder fields are set just below, so neither check throws here. useVariant
            // picks StoreClientVariant or StoreClientImpl, and either receives the DeferredCodec
            // as its pending-purchases object.
            StoreClient.Builder builder = new StoreClient.Builder(this);
            builder.listener = billingManager;
            builder.pendingPurchases = codec;
            builder.pendingPurchasesEnabled = true;
            if (builder.listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (builder.pendingPurchases == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            StoreClientImpl storeClient;
            if (builder.listener != null) {
                Object pending = builder.pendingPurchases;
                PurchasesUpdatedListener builderListener = builder.listener;
                storeClient = builder.useVariant()
                        ? new StoreClientVariant(pending, this, builderListener, builder)
                        : new StoreClientImpl(pending, this, builderListener, builder);
            } else {
                Object pending = builder.pendingPurchases;
                storeClient = builder.useVariant()
                        ? new StoreClientVariant(pending, this, builder)
                        : new StoreClientImpl(pending, this, builder);
            }
            billingManager.billingClient = storeClient;
            Log.w("BillingManager", "<<<<<<< Billing Client has build. >>>>>>>>");
        }

        BillingConnectedTask connectedTask = new BillingConnectedTask(1);
        LowVoltageResetRunnable resetRunnable = new LowVoltageResetRunnable(1);
        StoreClientImpl client = billingManager.billingClient;
        // BillingSetupListener carries the connected task and the reset runnable into the connection.
        if (client != null) {
            // The connection is started only when a client exists; without one, neither task is
            // handed on.
            client.connect(new BillingManager.BillingSetupListener(connectedTask, resetRunnable));
        }

        // Calling run directly executes TaskRunnable2 on the main thread inside onCreate rather
        // than on a new thread.
        new TaskRunnable2(0, this).run();
    }
}
