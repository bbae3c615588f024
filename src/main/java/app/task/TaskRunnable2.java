/*
 * Carries out one deferred action per instance: the constructor stores an id and a payload, and
 * run switches on the id and casts the payload to the type that branch needs. Branch 0 does
 * process-wide startup. It writes static singletons for the CDN, ads, feedback, database and
 * native libraries, and assigns DeferredCodec.appContext before the later steps that read it.
 * Other branches set a tip flag, open the editor, set up a preview renderer or show a custom
 * toast. The rest start an ActionTask on a new single-thread executor, or build the filtered
 * uninstall problem list and hand it to the activity's UI thread.
 */
package app.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.prilaren.feedback.message.FeedbackConfig;
import com.applovin.exoplayer2.m.ResultRunnable;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.uninstall.bean.ProblemBean;
import com.prilaren.utils.EncryptShaderUtil;
import com.prilaren.zendavo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import album.ui.PreviewPageListener;
import app.ads.AdManager;
import app.ads.open.AdPreloader;
import app.billing.BillingManager;
import app.bootstrap.BackgroundInitTask;
import app.camera.support.DisplayUtil;
import app.camera.support.ThreadUtil;
import app.camera.support.ToastUtil;
import app.config.AppConfig;
import app.core.AppContext;
import app.lifecycle.ConfigHelper;
import app.lifecycle.DeviceStatsTask;
import app.mediation.AdMediator;
import app.preview.PreviewController;
import app.screen.ServerChangeListener;
import app.server.ServerEnvironment;
import app.server.ServerSettings;
import app.state.UninstallState;
import app.startup.StartupTask;
import app.tracking.UsageReporter;
import app.uninstall.ProblemListType;
import app.uninstall.UninstallConfig;
import cdn.CdnResourceManager;
import cdn.CdnServer;
import cdn.CdnServerSelector;
import research.UserResearchManager;
import util.DeferredCodec;
import util.RegionUtil;
import util.ToolRegistry;

/**
 * Runs one of several unrelated actions chosen by taskId. The payload's type depends on the id,
 * and a payload of another type fails with ClassCastException. Any id other than 0, 1, 2, 4, 6 and
 * 7 takes the default branch.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run; the same id decides what type payload must have.
     */
    public final int taskId;
    /**
     * Held untyped and cast inside each branch, so a mismatch only fails when run executes.
     */
    public final Object payload;

    public TaskRunnable2(final int taskId, final Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Startup branch; the payload must be the App, whose system services and package
                // name are read below.
                final App app = (App) payload;
                // WebView.setDataDirectorySuffix exists only from API 28, so older devices skip
                // the process-name check entirely.
                if (Build.VERSION.SDK_INT >= 28) {
                    // WebView needs a separate data directory in every non-main process
                    String processName = null;
                    // Finds this process's name by matching its pid in the running-process list;
                    // when the lookup throws or nothing matches, processName stays null and the
                    // branch below still runs.
                    try {
                        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) app.getSystemService("activity"))
                                .getRunningAppProcesses()) {
                            if (info.pid == android.os.Process.myPid()) {
                                processName = info.processName;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The main process is named after the package and keeps the default WebView
                    // directory; any exception from the suffix call is only printed.
                    if (!app.getPackageName().equals(processName)) {
                        try {
                            WebView.setDataDirectorySuffix(processName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                AdMediator.instance.configHelper = new ConfigHelper();
                final Context appContext = App.appContext;
                app.getApplicationContext();
                // Read once here and applied later, to ServerSettings and to the feedback app id.
                ServerEnvironment serverEnvironment = AppConfig.serverEnvironment;
                String feedbackAppName = AppConfig.feedbackAppName;
                UserResearchHelper researchHelper = new UserResearchHelper();
                // Must come before every step that reads DeferredCodec.appContext: usage
                // reporting, CDN preferences, ad setup, package info, LitePal and the uninstall
                // preferences.
                DeferredCodec.appContext = appContext;
                EncryptShaderUtil.instance.init(appContext);
                // StartupTask runs on its own thread, concurrently with the rest of this branch.
                new Thread(new StartupTask(0)).start();
                UsageReporter.init(DeferredCodec.appContext);
                UserResearchManager.getInstance().gzyName = "your_app_name";
                CdnResourceManager cdn = CdnResourceManager.getInstance();
                String serverName = "wb";
                (cdn.serverSelector = new CdnServerSelector()).listener = new ServerChangeListener(cdn);
                // When both the self and other names are empty, CDN setup is skipped and only an
                // error is logged under the CDN tag.
                if (TextUtils.isEmpty("your_app_name") && TextUtils.isEmpty("")) {
                    Log.e(cdn.tag,
                            "CDN\u8d44\u6e90\u670d\u52a1\u5668\u6240\u9700\u7684gzyName\u6ca1\u6709\u914d\u7f6e\uff0c\u8bf7\u68c0\u67e5\uff01\u5982\u679c\u786e\u5b9e\u4e0d\u9700\u8981\uff0c\u8bf7\u5ffd\u7565\u3002");
                } else {
                    // Treated as mainland when either the language or the region check says so;
                    // the same two checks choose the fallback server below.
                    cdn.inMainland = RegionUtil.isChineseLanguage() || ToolRegistry.isChinaRegion();
                    // Splitting on a literal dot keeps the text before the first dot, so
                    // "pkg.json" becomes "pkg"; a name with no dot stays whole.
                    cdn.otherName = "".split("\\.")[0];
                    cdn.selfName = "your_app_name".split("\\.")[0];
                    SharedPreferences preferences = DeferredCodec.appContext.getSharedPreferences("cdn_sp_file", Context.MODE_PRIVATE);
                    String dispatchUrl;
                    if (preferences != null) {
                        dispatchUrl = preferences.getString("online_dispatch_url", null);
                    } else {
                        dispatchUrl = null;
                    }
                    String srcUrl = null;
                    SharedPreferences preferences1 = DeferredCodec.appContext.getSharedPreferences("cdn_sp_file", Context.MODE_PRIVATE);
                    if (preferences1 != null) {
                        srcUrl = preferences1.getString("online_src_url", null);
                    }
                    // Saved URLs are reused only when both the dispatch and source URLs were
                    // stored; if either is missing or empty, a server is chosen instead.
                    if (TextUtils.isEmpty(dispatchUrl) || TextUtils.isEmpty(srcUrl)) {
                        CdnServerSelector selector = cdn.serverSelector;
                        // An empty default name would fall back to "gzy" before the lookup.
                        if (TextUtils.isEmpty("wb")) {
                            serverName = "gzy";
                        }
                        // Use the named server if it is known, otherwise pick one by region
                        CdnServer server = null;
                        for (CdnServer candidate : selector.getServers()) {
                            if (serverName.equals(candidate.name)) {
                                server = candidate;
                                break;
                            }
                        }
                        // With no server of that name, OVERSEAS is chosen only when neither the
                        // region nor the language check points to China; otherwise DOMESTIC.
                        if (server == null) {
                            if (!ToolRegistry.isChinaRegion() && !RegionUtil.isChineseLanguage()) {
                                server = CdnServer.OVERSEAS;
                            } else {
                                server = CdnServer.DOMESTIC;
                            }
                        }
                        cdn.selectServer(server);
                    } else {
                        cdn.setServerUrls(dispatchUrl, srcUrl);
                    }
                    // Self versions are kept in selfVersions before the checks run. Each non-empty
                    // name then gets a version check, true for self and false for the other, with
                    // researchHelper passed along.
                    if (!TextUtils.isEmpty(cdn.selfName)) {
                        cdn.selfVersions = CdnResourceManager.loadSavedVersions("saved_self_v.json");
                    }
                    if (!TextUtils.isEmpty(cdn.otherName)) {
                        CdnResourceManager.loadSavedVersions("saved_other_v.json");
                    }
                    if (!TextUtils.isEmpty(cdn.selfName)) {
                        cdn.checkVersion(true, researchHelper);
                    }
                    if (!TextUtils.isEmpty(cdn.otherName)) {
                        cdn.checkVersion(false, researchHelper);
                    }
                }
                // The AdManager gets its context and listener before MobileAds and the mediator
                // are initialized.
                AdManager adManager = AdManager.instance;
                Context adContext = DeferredCodec.appContext;
                adManager.context = adContext;
                adManager.listener = new DeferredCodec();
                MobileAds.initialize(adContext);
                try {
                    AdMediator.instance.init(adManager.context);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Set in finally, so the manager is marked initialized even when mediator
                    // setup throws.
                    adManager.initialized = true;
                }
                ServerSettings.environment = serverEnvironment;
                // Gives UninstallState a new ResourceSizeRequest as its state.
                UninstallState.state = new app.state.ResourceSizeRequest();
                FeedbackConfig feedbackConfig = FeedbackConfig.FeedbackConfigHolder.INSTANCE;
                feedbackConfig.appId = feedbackAppName;
                // Stays "1.0" when package info cannot be found.
                String appVersion = "1.0";
                try {
                    appVersion = DeferredCodec.appContext.getPackageManager()
                            .getPackageInfo(DeferredCodec.appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // keep the default version
                }
                (feedbackConfig.extraInfo = new HashMap<>(5)).put("device", Build.MODEL);
                // Five entries go in, matching the map's initial capacity of 5; "extend" is always
                // empty.
                feedbackConfig.extraInfo.put("osVer", Build.VERSION.RELEASE);
                feedbackConfig.extraInfo.put("osLang", Locale.getDefault().getLanguage());
                feedbackConfig.extraInfo.put("appVer", appVersion);
                feedbackConfig.extraInfo.put("extend", "");
                // LitePal must be initialized before getDatabase; if either throws, the error is
                // printed and the feedback database is left unset.
                try {
                    LitePal.initialize(DeferredCodec.appContext);
                    feedbackConfig.database = LitePal.getDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Creates the preloader lazily, so a repeated startup reuses the existing instance
                // and only refreshes its context and unit id before loading.
                if (AdPreloader.instance == null) {
                    AdPreloader.instance = new AdPreloader();
                }
                AdPreloader adPreloader = AdPreloader.instance;
                adPreloader.context = appContext;
                adPreloader.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                adPreloader.load();
                AppContext.context = app;
                // Each library loads in the order listed; a missing one throws
                // UnsatisfiedLinkError, which is not caught here, so every later step of this
                // branch is skipped.
                System.loadLibrary("avcodec");
                System.loadLibrary("avfilter");
                System.loadLibrary("avformat");
                System.loadLibrary("avutil");
                System.loadLibrary("swresample");
                System.loadLibrary("swscale");
                System.loadLibrary("VAVComposition");
                // Both background tasks are queued last, after the singletons above have been
                // filled in.
                ThreadUtil.runInBackground(new BackgroundInitTask(App.appContext, new InitCallback()));
                ThreadUtil.runInBackground(new DeviceStatsTask(0));
                return;
            }
            case 1: {
                ((MainActivity) payload).tipManager.setShown(12, true);
                return;
            }
            case 2: {
                ((PreviewPageListener) payload).activity.openEditor();
                return;
            }
            // A renderer setup failure is logged under the PreviewController tag and not rethrown.
            case 4: {
                PreviewController controller = (PreviewController) payload;
                try {
                    controller.initRenderer();
                } catch (Exception e) {
                    Log.e("PreviewController", "init: ", e);
                }
                return;
            }
            case 6: {
                final String message = (String) payload;
                // Cancels the previous toast first so that only the newest message shows.
                try {
                    Toast current = ToastUtil.currentToast;
                    if (current != null) {
                        current.cancel();
                    }
                    Context context = ToastUtil.appContext;
                    // The CENTER gravity is replaced below by BOTTOM with a 210dp offset.
                    Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    // Inflates a custom layout as the toast's view; the text passed to makeText is
                    // not used, and the message is set on tv_menu_message instead.
                    toast.setView(View.inflate(context, R.layout.toast, null));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtil.currentToast = toast;
                    ((TextView) toast.getView().findViewById(R.id.tv_menu_message)).setText(message);
                    ToastUtil.currentToast.setDuration(Toast.LENGTH_SHORT);
                    // The 210 dp offset is converted to pixels for the device's density.
                    ToastUtil.currentToast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dpToPx(210));
                    ToastUtil.currentToast.show();
                    return;
                }
                catch (Throwable t2) {
                    t2.printStackTrace();
                    return;
                }
            }
            case 7: {
                // A new executor with no core threads and at most one thread is created on every
                // call, so calls do not queue behind each other. Its single worker ends once the
                // queue is empty, since the keep-alive is zero.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new ActionTask(10, (Context)payload));
                return;
            }
            default: {
                // Default branch for every id other than those above; the payload must be the
                // UninstallActivity.
                UninstallActivity activity = (UninstallActivity) payload;
                UninstallConfig config = UninstallConfig.UninstallConfigHolder.INSTANCE;
                // The problem list is loaded from the asset config only while it is still null; a
                // null result becomes an empty list, so a failed load is not retried.
                if (config.problems == null
                        && (config.problems = (List) UninstallConfig.loadAssetConfig("problem_config.json", new ProblemListType())) == null) {
                    config.problems = new ArrayList<>();
                }
                List<ProblemBean> problems = config.problems;
                ArrayList<ProblemBean> list = new ArrayList<>();
                if (problems != null) {
                    UninstallState.Listener removeAdHandler = UninstallState.listener;
                    for (ProblemBean bean : problems) {
                        // Null entries and entries flagged hidden never reach the list.
                        if (bean == null || bean.hide) {
                            continue;
                        }
                        // The remove-ads problem is hidden once used or once ads are already removed
                        if (removeAdHandler != null && bean.type == 3) {
                            if (DeferredCodec.appContext.getSharedPreferences("UninstallData", 0).getInt("REMOVE_AD_COUNT", 0) >= 1) {
                                continue;
                            }
                            if (BillingManager.InstanceHolder.INSTANCE.adsRemoved) {
                                continue;
                            }
                        }
                        list.add(bean);
                    }
                }
                // The list is built on the calling thread and handed to the activity through
                // ResultRunnable on the UI thread.
                activity.runOnUiThread(new ResultRunnable(activity, list, 2));
                return;
            }
        }
    }
}
