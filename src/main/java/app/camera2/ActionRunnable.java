/*
 * Runs one of several UI, camera, billing or config actions chosen by an integer kind, casting the
 * stored target to the type that kind expects. The camera and preview kinds create a capture
 * session or resize a surface texture buffer. The config kind filters a problem list and hands it
 * back on the UI thread. Any kind outside 0 to 8 is passed on to DispatchRunnable with kind 0.
 */
package app.camera2;

import android.view.View;
import app.camera.CameraSession;
import android.widget.RelativeLayout;

import com.applovin.exoplayer2.m.ResultRunnable;
import com.prilaren.zendavo.edit.video.EditVideoBottomPanel;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.view.ZoomBarLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.uninstall.bean.ProblemBean;
import com.risingcabbage.hd.camera.R;

import app.billing.CameraSettings;
import app.billing.BillingManager;
import app.billing.PurchaseManager;
import app.state.UninstallState;
import app.core.AppContext;
import app.geometry.Size2;
import app.geometry.GeometryUtils;
import preview.PreviewProcessor;
import com.prilaren.zendavo.MainActivity;
import uninstall.config.ProblemListType;
import uninstall.config.UninstallConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable pairing of target and kind, so one instance can be posted to a handler or executor and
 * run later.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each kind expects one specific target class; a target of the wrong class fails with
        // ClassCastException at the cast.
        switch (kind) {
            case 0:
                {
                    CameraSession camera = (CameraSession) target;
                    Objects.requireNonNull(camera);
                    try {
                        // A null surface with highSpeed false; any exception is printed and
                        // swallowed here, with no fallback run.
                        camera.createCaptureSession(null, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 1:
                ((EditVideoBottomPanel) target).binding.trimPanel.setVisibility(View.INVISIBLE);
                return;
            case 2:
                ((SlowShutterLayout) target).resetPanels();
                return;
            case 3:
                ((PurchaseManager) target).queryProducts();
                return;
            case 4:
                ((MainActivity) target).refreshModeUi(false);
                return;
            case 5:
                {
                    ZoomBarLayout task = (ZoomBarLayout) target;
                    // Collapses unless the first child is already INVISIBLE, so a GONE or VISIBLE
                    // child still triggers the collapse.
                    if (((RelativeLayout) task.binding.first).getVisibility() != View.INVISIBLE) {
                        task.collapseZoomBar();
                    }
                    return;
                }
            case 6:
                {
                    TopBarMenuLayout menuLayout = (TopBarMenuLayout) target;
                    Objects.requireNonNull(menuLayout);
                    int captureMode = CameraSettings.getInstance().getCaptureMode();
                    // Mode 1 and mode 2 each get their own toast; every other mode shows nothing.
                    if (captureMode == 1) {
                        menuLayout.showToast(R.string.top_toast_more_capture_voicekey);
                    } else if (captureMode == 2) {
                        menuLayout.showToast(R.string.top_toast_more_capture_touch);
                    }
                    return;
                }
            case 7:
                {
                    UninstallActivity activity = (UninstallActivity) target;
                    Objects.requireNonNull(activity);
                    UninstallConfigManager manager = UninstallConfigManager.Holder.INSTANCE;
                    // Loads the config only on first use; a failed load stores an empty list, so
                    // later runs do not retry the file.
                    if (manager.problems == null && (manager.problems = manager.loadConfig("problem_config.json", new ProblemListType())) == null) {
                        manager.problems = new ArrayList<>();
                    }
                    List<ProblemBean> problems = manager.problems;
                    ArrayList<ProblemBean> list = new ArrayList<>();
                    if (problems != null) {
                        UninstallState.Listener listener = UninstallState.listener;
                        for (ProblemBean bean : problems) {
                            // Drops null and hidden entries, and drops type 3 entries only when a
                            // listener is set and either REMOVE_AD_COUNT is at least 1 or ads are
                            // removed. For example, a type 3 entry with a listener, a count of 0
                            // and ads not removed is kept.
                            if (bean == null || bean.hide || listener != null && bean.type == 3
                                    && (AppContext.context.getSharedPreferences("UninstallData", 0).getInt("REMOVE_AD_COUNT", 0)
                                    >= 1 || BillingManager.InstanceHolder.INSTANCE.adsRemoved)) {
                                continue;
                            }
                            list.add(bean);
                        }
                    }
                    // The filtering above runs on the caller's thread; only the delivery of the
                    // result is moved to the UI thread.
                    activity.runOnUiThread(new ResultRunnable(activity, list, 2));
                    return;
                }
            case 8:
                {
                    PreviewProcessor processor = (PreviewProcessor) target;
                    // Buffer size comes from fitting outputSize against the source's current size,
                    // so it follows source size changes whenever this kind is rerun.
                    Size2 size = GeometryUtils.fitSize(processor.outputSize, processor.sizeSource.getSize());
                    processor.surfaceTexture.setDefaultBufferSize(size.width, size.height);
                    return;
                }
            default:
                // Runs the delegate synchronously on the current thread.
                new app.export.DispatchRunnable(0, target).run();
                return;
        }
    }
}
