package app.dispatch;

import android.util.Log;

import app.analytics.PermissionHelper;
import app.billing.PurchaseManager;
import app.billing2.ProductInfo;
import app.billing2.PurchasesListener;
import uninstall.adapter.ProblemAdapter;
import app.ui.UiCallback;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.dialog.FeedbackDialog;

import breadcrumbs.BreadcrumbHandler;
import crashevents.BreadcrumbCollector;
import crashevents.EventForwarder;
import crashreport.AnalyticsBridge;
import crashreport.AnalyticsReceiver;
import deferred.DeferredValue;
import deferred.ValueProvider;
import logging.CrashLogger;
import measurement.AnalyticsHub;
import store.MetricsStore;
import store.SwitchCallback;
import sync.SyncGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * As with ListenerAdapter, target must be the type the called method casts to, or the call throws
 * ClassCastException.
 */
public final class StartupCallback
        implements SyncGuard.Section, DeferredValue.Handler, PermissionHelper.PermissionCallback, PurchasesListener, ProblemAdapter.Listener {
    public final Object target;

    public StartupCallback(Object target) {
        this.target = target;
    }

    @Override
    public final Object execute() {
        return ((MetricsStore) this.target).loadMetrics();
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.c_2 result, List list) {
        PurchaseManager manager = (PurchaseManager) this.target;
        // Prices change only when the result code is 0 and the list is non-empty; unknown product
        // ids are skipped, and with duplicate ids the last price wins.
        if (result != null && result.a == 0) {
            ArrayList products = (ArrayList) list;
            if (!products.isEmpty()) {
                for (ProductInfo product : (ArrayList<ProductInfo>) products) {
                    if ("com.risingcabbage.hd.camera.adsyearly".equals(product.productId)) {
                        manager.adsYearlyPrice = product.price;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.removeads".equals(product.productId)) {
                        manager.removeAdsPrice = product.price;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.onetimepurchase1".equals(product.productId)) {
                        manager.oneTimePurchase1Price = product.price;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.onetimepurchase2".equals(product.productId)) {
                        manager.oneTimePurchase2Price = product.price;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.onetimepurchase3".equals(product.productId)) {
                        manager.oneTimePurchase3Price = product.price;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.yearly1".equals(product.productId)) {
                        manager.yearly1Price = product.price;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.yearly2".equals(product.productId)) {
                        manager.yearly2Price = product.price;
                    }
                }
                // Fires for any non-empty list, even when no product id matched.
                PurchaseManager.PriceCallback callback = manager.priceCallback;
                if (callback != null) {
                    callback.onPricesLoaded();
                }
            }
        }
    }

    /**
     * Registers under "clx" first and falls back to "crash"; the update warning is logged only
     * when that fallback succeeds.
     */
    @Override
    public final void onAnalyticsAvailable(ValueProvider provider) {
        AnalyticsBridge bridge = (AnalyticsBridge) this.target;
        CrashLogger logger = CrashLogger.INSTANCE;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsHub hub = (AnalyticsHub) provider.get();
        SwitchCallback callback = new SwitchCallback(hub, 3);
        AnalyticsReceiver receiver = new AnalyticsReceiver();
        AnalyticsHub.Registration registration = hub.register("clx", receiver);
        if (registration == null) {
            // 3 is Log.DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            registration = hub.register("crash", receiver);
            if (registration != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (registration != null) {
            logger.debug("Registered Firebase Analytics listener.");
            BreadcrumbCollector collector = new BreadcrumbCollector();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            EventForwarder forwarder = new EventForwarder(callback);
            // Pending handlers are moved into the collector and both objects get the same
            // collector and forwarder under the bridge lock. Code that synchronizes on the bridge
            // therefore sees either the old pair or the new one, never a mix.
            synchronized (bridge) {
                for (BreadcrumbHandler handler : (ArrayList<BreadcrumbHandler>) bridge.pendingHandlers) {
                    collector.register(handler);
                }
                receiver.breadcrumbSource = collector;
                receiver.eventLogger = forwarder;
                bridge.breadcrumbSource = collector;
                bridge.eventLogger = forwarder;
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    /**
     * A result of 0 does nothing. Otherwise the feedback dialog is built once, cached on the
     * activity and shown again on later calls. Its confirm button dismisses it and requests
     * permissions.
     */
    @Override
    public final void onResult(int result) {
        MainActivity activity = (MainActivity) this.target;
        if (result != 0) {
            if (activity.feedbackDialog == null) {
                FeedbackDialog dialog = new FeedbackDialog(activity);
                dialog.laterListener = new UiCallback(activity, 1);
                dialog.closeListener = new com.applovin.exoplayer2.e.b.c_2(activity, 3);
                dialog.confirmListener = new ListenerAdapter(activity);
                activity.feedbackDialog = dialog;
            }
            activity.feedbackDialog.show();
        }
    }
}
