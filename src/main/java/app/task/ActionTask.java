/*
 * Bundles many unrelated jobs into one Runnable: the int kind picks a branch of run(), and the
 * Object target is cast to the type that branch expects, so each caller must pair a kind with a
 * matching target. The branches cover deferred main-activity setup, loading album items and
 * handing them to the main thread, and drawing one camera frame through a chain of GL filters onto
 * an EGL surface. Another branch detects the chipset, matches a CPU entry and stores the resulting
 * device rank in several shared singletons. The remaining branches refresh a preview, reset or
 * show views, write a profile, and post uninstall choices to the main handler. The task holds only
 * its two final fields, and all shared state lives in the targets and singletons it touches.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.profileinstaller.ProfileInstaller;

import com.prilaren.deviceinfo.cpu.CpuBean;
import com.prilaren.deviceinfo.model.DeviceInfo;
import com.prilaren.deviceinfo.util.DAI;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.view.XConstraintLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.bean.ChoiceBean;
import com.prilaren.uninstall.bean.ChoiceGroup;
import com.prilaren.userresearch.UserResearchActivity;

import app.analytics.Analytics;
import app.assets.AssetLoader;
import app.billing.AppState;
import app.billing.CameraSettings;
import app.billing.TuplePair;
import app.billing.HdrLevelState;
import app.camera.engine.CameraConfig;
import app.camera.engine.CameraExportEnvironment;
import app.camera.support.ThreadUtil;
import app.chipset.TableChipset;
import app.chipset.ChipsetDetector;
import app.chipset.SpreadtrumChipset;
import app.chipset.TiChipset;
import app.chipset.QualcommChipset;
import app.chipset.RockchipChipset;
import app.chipset.SamsungChipset;
import app.choice.ChoiceUpdateTask;
import app.cpu.CpuInfoUtil;
import app.device.DeviceInfoHolder;
import uninstall.dialog.UninstallFeedbackDialog;
import app.egl.EglCore;
import gl.util.GlUtil;
import app.preview.PreviewController;
import app.gl.filter.GlProgramFilter;
import app.preview.PreviewSurfaceView;
import app.render.FilterChainRenderer;
import app.device.RomProps;
import app.media2.HardwareInfo;
import app.uninstall.ChoiceGroupType;
import app.uninstall.UninstallConfig;
import ads.loader.GlMatrix;
import ads.render.PbufferEglContext;
import album.ui.PhotoScanner;
import gl.GlTexture;
import gl.TexturePool;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Runs one of several actions, chosen by kind, against the given target. */
public final class ActionTask implements Runnable {

    /**
     * Selects the branch of run(): 0 to 12 each have a branch, and any other value falls to the
     * research-dialog branch.
     */
    public final int kind;
    /**
     * Cast inside run() to the type the chosen branch needs; a target of the wrong type fails with
     * ClassCastException only when the task runs.
     */
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((MainActivity) target).runDelayedInit();
                return;
            }
            case 1: {
                AlbumActivity activity = (AlbumActivity) target;
                // Loads the writable photo items here, and only the finished list crosses to the
                // main thread through a task of kind 2 of app.player.ActionTask.
                ArrayList photosFromDb = PhotoScanner.loadWritableItems();
                ThreadUtil.runOnMainThread(new app.player.ActionTask(2, activity, photosFromDb));
                return;
            }
            case 2: {
                CameraExportEnvironment ce = (CameraExportEnvironment) target;
                SurfaceTexture surfaceTexture = ce.surfaceTexture;
                // Without a camera SurfaceTexture there is no frame to draw, so the branch returns
                // without touching GL or swapping buffers.
                if (surfaceTexture != null) {
                    // The newest camera frame must be latched before getTransformMatrix, because
                    // the matrix describes the frame currently bound to the texture.
                    surfaceTexture.updateTexImage();
                    SurfaceTexture currentTexture = ce.surfaceTexture;
                    GlMatrix glMatrix = ce.frameTimer;
                    if (currentTexture != null) {
                        float[] matrix = (float[]) glMatrix.payload;
                        currentTexture.getTransformMatrix(matrix);
                        ((Buffer) ((FloatBuffer) glMatrix.target).put(matrix)).position(0);
                    }
                    GLES20.glViewport(0, 0, ce.width, ce.height);
                    // Two pipelines follow; in both, every texture taken from the pool is released
                    // once after its last draw, or the pool would leak.
                    if (ce.released) {
                        if (ce.ready) {
                            glMatrix.rotate(90.0f);
                        } else {
                            glMatrix.rotate(270.0f);
                        }
                        TexturePool.PooledTexture pooledTexture = ce.renderer.obtainTexture(ce.width, ce.height);
                        ce.renderer.attachTexture(pooledTexture);
                        ce.effectA.setTextureCoords(ce.transformMatrix);
                        CameraSettings.getInstance();
                        boolean frontFlash = CameraSettings.isFrontMirror();
                        boolean ready = ce.ready;
                        // Both flags are true only when ready is false: with ready set, one of
                        // them fails whichever value isFrontMirror returns. The horizontal flip is
                        // therefore applied only in that case.
                        boolean notMirrored = !(ready && frontFlash);
                        boolean notPlain = !(ready && !frontFlash);
                        if (notMirrored && notPlain) {
                            ce.effectA.setVertexMatrix(GlUtil.horizontalFlip);
                        }
                        GlProgramFilter filter = ce.effectA;
                        float[] matrix = (float[]) glMatrix.payload;
                        filter.textureMatrixBuffer = GlUtil.toFloatBuffer(matrix);
                        ce.effectA.drawFrame(ce.cameraTextureId);
                        ce.renderer.bindFramebuffer();
                        FilterChainRenderer renderer = ce.effectB;
                        // Worked example: a sensorRotation of 90 gives (990 - 90) % 360 = 900 %
                        // 360 = 180, and a sensorRotation of 0 gives 990 % 360 = 270.
                        renderer.rotation = (990 - ce.stateMachine.sensorRotation) % 360;
                        if (!ce.ready) {
                            renderer.flipVertical = true;
                        }
                        GlTexture glTexture = renderer.process(pooledTexture, ce.width, ce.height);
                        // The pooled input is no longer needed once the filter chain has produced
                        // its own output texture.
                        ce.renderer.releaseTexture(pooledTexture);
                        // A pending capture reads the processed frame into a Bitmap once. Clearing
                        // paused first means only this frame goes to the listener, and the filter
                        // chain's pending pass is then cancelled.
                        if (ce.paused && ce.frameListener != null) {
                            ce.paused = false;
                            Bitmap frame = GlUtil.textureToBitmap(glTexture.id, ce.width, ce.height);
                            ce.frameListener.onResult(frame);
                            ce.effectB.cancelPendingPass();
                        }
                        // effectC draws the processed texture to the current surface, after which
                        // that texture goes back to the pool.
                        ce.effectC.drawFrame(glTexture.id);
                        ce.renderer.releaseTexture(glTexture);
                    } else {
                        // This is the path taken when released is false, where the flip is applied
                        // only when ready is true, the reverse of the branch above.
                        GlTexture inputTexture = ce.renderer.obtainTexture(ce.width, ce.height);
                        ce.renderer.attachTexture(inputTexture);
                        ce.effectA.setTextureCoords(ce.transformMatrix);
                        if (ce.ready) {
                            ce.effectA.setVertexMatrix(GlUtil.horizontalFlip);
                        }
                        GlProgramFilter filter2 = ce.effectA;
                        float[] matrix = (float[]) glMatrix.payload;
                        filter2.textureMatrixBuffer = GlUtil.toFloatBuffer(matrix);
                        ce.effectA.drawFrame(ce.cameraTextureId);
                        ce.renderer.bindFramebuffer();
                        CameraSettings.getInstance();
                        boolean mirrorFront = CameraSettings.isFrontMirror();
                        // When mirroring applies, effectD redraws the frame into a second pooled
                        // texture. It flips vertically for sensor rotations of 0 or 180 and
                        // horizontally otherwise, and the flipped copy then replaces the input so
                        // the release after process() frees it.
                        if (ce.ready && mirrorFront) {
                            GlTexture mirroredTexture = ce.renderer.obtainTexture(ce.width, ce.height);
                            ce.renderer.attachTexture(mirroredTexture);
                            int degrees = ce.stateMachine.sensorRotation;
                            if (degrees == 0 || degrees == 180) {
                                ce.effectD.setVertexMatrix(GlUtil.verticalFlip);
                            } else {
                                ce.effectD.setVertexMatrix(GlUtil.horizontalFlip);
                            }
                            ce.effectD.drawFrame(inputTexture.id);
                            ce.renderer.bindFramebuffer();
                            ce.renderer.releaseTexture(inputTexture);
                            inputTexture = mirroredTexture;
                        }
                        FilterChainRenderer renderer2 = ce.effectB;
                        // The rotation is 90 unless ready is set and the sensor reports 90 or 270,
                        // which gives 270. With ready set, the vertical flip is the inverse of the
                        // mirror setting.
                        renderer2.rotation = 90;
                        if (ce.ready) {
                            int degrees = ce.stateMachine.sensorRotation;
                            if (degrees == 90 || degrees == 270) {
                                renderer2.rotation = 270;
                            }
                            renderer2.flipVertical = !mirrorFront;
                        }
                        GlTexture outputTexture = renderer2.process(inputTexture, ce.width, ce.height);
                        ce.renderer.releaseTexture(inputTexture);
                        // When limitViewport is set, the viewport is narrowed to ce.rotation by
                        // ce.orientation before the final draw, in place of the width and height
                        // set earlier.
                        if (ce.stateMachine.limitViewport) {
                            GLES20.glViewport(0, 0, ce.rotation, ce.orientation);
                        }
                        ce.effectC.drawFrame(outputTexture.id);
                        ce.renderer.releaseTexture(outputTexture);
                    }
                    EglCore eglCore = ce.egl.eglCore;
                    EGLSurface eglSurface = ce.eglSurface;
                    // The frame drawn in either pipeline becomes visible only after this swap on
                    // the encoder or preview EGL surface.
                    EGL14.eglSwapBuffers(eglCore.display, eglSurface);
                    return;
                }
                return;
            }
            case 3: {
                app.camera.engine.DeferredCameraAction bb = (app.camera.engine.DeferredCameraAction) target;
                // The preview is refreshed only when the owner has a camera and reports its
                // preview ready, and false is passed to updatePreview.
                if (bb.owner.camera == null) return;
                CameraConfig config = bb.owner;
                if (!config.isPreviewReady) return;
                config.updatePreview(false);
                return;
            }
            case 4: {
                // The view may not have created its compositor yet, in which case there is no
                // pending pass to cancel.
                FilterChainRenderer filterChainRenderer = ((PreviewSurfaceView) target).compositor;
                if (filterChainRenderer == null) {
                    return;
                }
                filterChainRenderer.cancelPendingPass();
                return;
            }
            case 5: {
                // Nothing to do for this action.
                return;
            }
            case 6: {
                Activity activity = (EditActivity) target;
                // Hands the edit activity to a DispatchRunnable2 of kind 4 on its UI thread, so
                // the work in that task runs there rather than on the caller's thread.
                activity.runOnUiThread(new DispatchRunnable2(4, activity));
                return;
            }
            case 7: {
                // The Qualcomm and TI tables are set on DAI before getDeviceInfo, so that call can
                // already use them.
                DAI.setQualcommTable(AssetLoader.readAsset("qualcomm.json"));
                DAI.setTiTable(AssetLoader.readAsset("ti.json"));
                DeviceInfo deviceInfoLocal = DAI.getDeviceInfo();
                // DeviceInfoHolder.instance caches the detected profile across runs, so platform
                // detection runs only while it is null.
                if (DeviceInfoHolder.instance == null) {
                    // Detection tries Build.HARDWARE, then ro.board.platform, then the cpuinfo Hardware line,
                    // stopping at the first result above 0.
                    int platform = CpuInfoUtil.detectChipPlatform(Build.HARDWARE.toLowerCase());
                    if (platform <= 0) {
                        platform = CpuInfoUtil.detectChipPlatform(RomProps.getProperty("ro.board.platform"));
                    }
                    if (platform <= 0) {
                        platform = CpuInfoUtil.detectChipPlatform(HardwareInfo.getInstance().getHardware());
                    }
                    // Values 1 to 11 other than 8 pick a profile. Any other value leaves the holder null, so
                    // detection runs again next time and the rank becomes -1.
                    ChipsetDetector detectedProfile = null;
                    if (platform == 1) {
                        detectedProfile = new TableChipset("mediatek.json");
                    } else if (platform == 2) {
                        detectedProfile = new RockchipChipset();
                    } else if (platform == 3) {
                        detectedProfile = new QualcommChipset();
                    } else if (platform == 4) {
                        detectedProfile = new SpreadtrumChipset();
                    } else if (platform == 5) {
                        detectedProfile = new SamsungChipset();
                    } else if (platform == 6) {
                        detectedProfile = new TableChipset("hisilicon.json");
                    } else if (platform == 7) {
                        detectedProfile = new TableChipset("pxa.json");
                    } else if (platform == 8) {
                        detectedProfile = null;
                    } else if (platform == 9) {
                        detectedProfile = new TableChipset("amlogic.json");
                    } else if (platform == 10) {
                        detectedProfile = new TableChipset("allwinner.json");
                    } else if (platform == 11) {
                        detectedProfile = new TiChipset();
                    }
                    DeviceInfoHolder.instance = detectedProfile;
                }
                ChipsetDetector cpuProfile = DeviceInfoHolder.instance;
                CpuBean matchCpu = null;
                if (cpuProfile != null) {
                    // matched and resolved guard the costly lookup, so it runs at most once per
                    // profile. resolved is set at the end even when nothing matched, so a failed
                    // lookup is not retried.
                    if (!cpuProfile.matched && !cpuProfile.resolved) {
                        List<CpuBean> all = cpuProfile.loadCpuBeans();
                        // Names are tried in a fixed order: the parsed chip name, Build.HARDWARE,
                        // SOC_MODEL, then ro.board.platform. Each later attempt runs only while
                        // matched is still false.
                        cpuProfile.matchByName(cpuProfile.parseChipName(), all);
                        if (!cpuProfile.matched) {
                            cpuProfile.matchByName(Build.HARDWARE, all);
                        }
                        if (!cpuProfile.matched) {
                            String socModel = null;
                            if (Build.VERSION.SDK_INT >= 31) {
                                socModel = Build.SOC_MODEL;
                                // SOC_MODEL is kept only when it contains at least one digit, so a
                                // model string without digits is turned into null before matching.
                                if (!Pattern.compile(".*[0-9].*").matcher(socModel).matches()) {
                                    socModel = null;
                                }
                            }
                            cpuProfile.matchByName(socModel, all);
                        }
                        if (!cpuProfile.matched) {
                            cpuProfile.matchByName(RomProps.getProperty("ro.board.platform"), all);
                        }
                        cpuProfile.refineChipName();
                        if (!cpuProfile.matched) {
                            // glGetString needs a current GL context, so a temporary pbuffer EGL
                            // context is made only to read the renderer name, and it is released
                            // straight after.
                            if (TextUtils.isEmpty(cpuProfile.gpuRenderer)) {
                                PbufferEglContext eglContext = new PbufferEglContext();
                                eglContext.initEgl();
                                cpuProfile.gpuRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
                                eglContext.releaseEgl();
                            }
                            String gpuModel = ChipsetDetector.extractGpuModel(cpuProfile.gpuRenderer);
                            CpuBean cpuBean = null;
                            if (!TextUtils.isEmpty(gpuModel)) {
                                List<CpuBean> candidates = cpuProfile.loadCpuBeans();
                                if (candidates != null && !candidates.isEmpty()) {
                                    // The GPU fallback takes the first candidate in list order
                                    // whose GPU names contain the extracted model, compared
                                    // without regard to case. Null candidates and empty GPU lists
                                    // are skipped.
                                    for (CpuBean candidate : candidates) {
                                        if (candidate != null) {
                                            List<String> gpuNames = candidate.gpu;
                                            if (gpuNames != null && !gpuNames.isEmpty()) {
                                                for (String gpuName : candidate.gpu) {
                                                    if (gpuName.toLowerCase().contains(gpuModel.toLowerCase())) {
                                                        cpuBean = candidate;
                                                        break;
                                                    }
                                                }
                                                if (cpuBean != null) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (cpuBean != null) {
                                cpuProfile.matched = true;
                                cpuProfile.cpuBean = cpuBean;
                            }
                        }
                        cpuProfile.resolved = true;
                    }
                    matchCpu = cpuProfile.cpuBean;
                }
                // When no CPU entry matched, deprecatedRank is set to -1.
                deviceInfoLocal.deprecatedRank = matchCpu != null ? matchCpu.rank : -1;
                TuplePair deviceLevelTask = (TuplePair) target;
                // The rank comes from the level info named device_info_common_level_1 and is
                // written to the HdrLevelState held as the pair's first element.
                int deviceRank = deviceInfoLocal.getDeviceLevelInfo("device_info_common_level_1").levelRank;
                HdrLevelState hdrLevelState = (HdrLevelState) deviceLevelTask.first;
                hdrLevelState.level = deviceRank;
                // The rank is the group HDR mode and low light are offered by (ExperimentGroup).
                app.billing.ExperimentGroup.getInstance().group = deviceRank;
                AppState appState = AppState.AppStateHolder.INSTANCE;
                // The rank is stored in preferences under device_level_new on every run.
                appState.prefs.editor.putInt("device_level_new", deviceRank);
                // The analytics event is sent only while isFirstTime reports true for the
                // isFirstSendRankGA key.
                if (appState.isFirstTime("isFirstSendRankGA")) {
                    Analytics.sendDeviceLevel(hdrLevelState.level);
                    return;
                }
                return;
            }
            case 8: {
                FastBurstLayout burstTimerTask = (FastBurstLayout) target;
                // Resets the tabs of the burst layout.
                burstTimerTask.resetTabs();
                return;
            }
            case 9: {
                ((XConstraintLayout) target).setIntercept(false);
                return;
            }
            case 10: {
                // Passes the context to androidx ProfileInstaller so it writes the app's profile.
                ProfileInstaller.writeProfile((Context) target);
                return;
            }
            case 11: {
                TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) target;
                // Opens the scene panel held by the top bar's binding.
                topBarMenuLayout.showPanel(topBarMenuLayout.binding.rlScenePanel);
                return;
            }
            case 12: {
                UninstallFeedbackDialog choicePanel = (UninstallFeedbackDialog) target;
                UninstallConfig uninstallConfig = UninstallConfig.UninstallConfigHolder.INSTANCE;
                // The choice config is parsed from its asset only once and cached on the
                // UninstallConfig singleton. If parsing yields null, the branch ends without
                // posting anything.
                if (uninstallConfig.choiceGroup == null) {
                    uninstallConfig.choiceGroup = (ChoiceGroup) UninstallConfig.loadAssetConfig("choice_config.json", new ChoiceGroupType());
                }
                ChoiceGroup choiceGroup = uninstallConfig.choiceGroup;
                if (choiceGroup != null) {
                    // A copy is taken so that the panel's updates never change the cached group.
                    choiceGroup = choiceGroup.instanceCopy();
                }
                if (choiceGroup != null) {
                    List<ChoiceBean> beans = choiceGroup.getBeans();
                    ChoiceUpdateTask updater = new ChoiceUpdateTask(choicePanel, choiceGroup, beans, 2);
                    // The shared main-thread Handler is created lazily here if no code has created
                    // it yet.
                    if (ThreadUtil.mainHandler == null) {
                        ThreadUtil.mainHandler = new Handler(Looper.getMainLooper());
                    }
                    // A delay of 0 still queues the update on the main looper, so the dialog's
                    // list is filled on the UI thread after the current message.
                    ThreadUtil.mainHandler.postDelayed(updater, 0L);
                    return;
                }
                return;
            }
            default: {
                ((UserResearchActivity.ResearchDialog) target).showThankYou(true);
                return;
            }
        }
    }

    /**
     * Tasks built here run the empty kind-5 branch, so running one has no effect.
     */
    public ActionTask(PreviewController feature, long value, Long boxedValue) {
        // Only the feature is kept; the values are not needed by this action.
        this.kind = 5;
        this.target = feature;
    }
}
