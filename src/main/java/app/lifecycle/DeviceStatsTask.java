/*
 * Background job chosen by taskId. Task 0 sends one-time device reports (model, OS release and CPU
 * hardware line; gyroscope presence; a memory bucket), each gated by its own AppState.isFirstTime
 * key. It then registers a network callback and adds a FirstRunCallback to NetworkState.listeners.
 * Any other id cancels the panorama mosaic engine when the PanoramaController is running and has
 * one.
 */
package app.lifecycle;

import app.analytics.Analytics;
import app.billing.AppState;
import app.camera.support.MemoryUtil;
import app.camera.support.NetworkState;
import app.camera.support.NetworkStateCallback;
import app.camera.support.StoreOpener;
import app.mosaic.MosaicHandle;
import app.panorama.PanoramaController;
import app.text.ShareTextBuilder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.function.pano.PanoramaLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class DeviceStatsTask implements Runnable {
    /**
     * 0 selects the startup reports; every other value selects the panorama cancel.
     */
    public final int taskId;

    public DeviceStatsTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                if (AppState.AppStateHolder.INSTANCE.isFirstTime("isFirstSendDeviceInfoGA")) {
                    String model = Build.MODEL;
                    final String releaseVer = Build.VERSION.RELEASE;
                    String cpuInfo = null;
                    try {
                        // Keeps the text after the first ": " on the first line whose lower-cased
                        // form contains "hardware". For example, "Hardware\t: ABC" gives "ABC".
                        FileReader reader = new FileReader("/proc/cpuinfo");
                        BufferedReader br = new BufferedReader(reader);
                        String hardware = null;
                        String line;
                        while ((line = br.readLine()) != null) {
                            if (line.toLowerCase().contains("hardware")) {
                                if (line.contains(": ")) {
                                    int idx = line.indexOf(": ") + ": ".length();
                                    line = line.substring(idx);
                                    hardware = line;
                                    break;
                                }
                            }
                        }
                        br.close();
                        reader.close();
                        // Stays null when no such line exists or reading fails. The label sent
                        // below then ends in "_null" through string concatenation.
                        cpuInfo = hardware;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Context context = StoreOpener.context;
                    // The label joins model, release and hardware with underscores.
                    Analytics.trackCategoryEvent("HDcamera_A_Android_\u673a\u578b\u7edf\u8ba1", "HDcamera_A_Android_\u673a\u578b\u7edf\u8ba1", model + "_" + releaseVer + "_" + cpuInfo, "1.2.1");
                }
                AppState appState = AppState.AppStateHolder.INSTANCE;
                if (appState.isFirstTime("isFirstSendGyroscopeGA")) {
                    PanoramaController controller = PanoramaController.instance;
                    SensorManager sensorManager = (SensorManager) App.appContext.getSystemService(Context.SENSOR_SERVICE);
                    Sensor gyroSensor = sensorManager.getDefaultSensor(4);
                    // Which event is sent depends only on whether getDefaultSensor returned a
                    // sensor.
                    if (gyroSensor != null) {
                        Analytics.trackEvent("\u673a\u578b\u7edf\u8ba1_\u652f\u6301\u9640\u87ba\u4eea", "1.6.1");
                    } else {
                        Analytics.trackEvent("\u673a\u578b\u7edf\u8ba1_\u4e0d\u652f\u6301\u9640\u87ba\u4eea", "1.6.1");
                    }
                }
                if (appState.isFirstTime("isFirstSendMemoryGA")) {
                    float total = MemoryUtil.getTotalMemory();
                    // The total is divided by 1024 three times, so 5905580032 gives 5.5.
                    float total_mb = total / 1024.0f;
                    float total_gb = total_mb / 1024.0f;
                    float total_gb2 = total_gb / 1024.0f;
                    // Takes the first bucket whose upper bound exceeds the value: 5.5 falls in
                    // "4_6", and exactly 12.0 lands in the last bucket.
                    final String category = total_gb2 < 2.0f ? "2\u4ee5\u4e0b" : total_gb2 < 4.0f ? "2_4" : total_gb2 < 6.0f ? "4_6" : total_gb2 < 8.0f ? "6_8" : total_gb2 < 12.0f ? "8_12" : "12\u4ee5\u4e0a";
                    Analytics.trackCategoryEvent("\u767d\u540d\u53552K4K_HDCameraA", "\u767d\u540d\u53552K4K_HDCameraA", ShareTextBuilder.concat("\u624b\u673a\u5185\u5b58", category, "_\u8bbe\u5907\u6570"), "1.6.1");
                }
                ConnectivityManager cm = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest request = new NetworkRequest.Builder().build();
                NetworkStateCallback callback = new NetworkStateCallback();
                try {
                    cm.registerNetworkCallback(request, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetworkState.connected = true;
                }
                final FirstRunCallback firstRunCallback = new FirstRunCallback();
                // The listener list is created lazily, on first use.
                if (NetworkState.listeners == null) {
                    NetworkState.listeners = new ArrayList<>(3);
                }
                // Held only through a SoftReference, so the garbage collector may clear the
                // callback once nothing refers to it strongly.
                NetworkState.listeners.add(new SoftReference<>(firstRunCallback));
                break;
            }
            default: {
                int interval = PanoramaLayout.DEFAULT_INTERVAL;
                // Cancels only when a panorama is running and its mosaic exists; otherwise this
                // case does nothing.
                if (PanoramaController.getInstance().running) {
                    MosaicHandle mosaic = PanoramaController.getInstance().mosaic;
                    if (mosaic != null) {
                        mosaic.engine.setCancel(true, true);
                    }
                }
                break;
            }
        }
    }
}
