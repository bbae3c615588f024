/*
 * Multiplexes unrelated jobs into one Runnable selected by kind, each casting on to the type it
 * needs: billing loading state, a dialog flag, a video export loop, ad loading, album touch and
 * sizing, preview EGL state, GPS watermark text, filter menu setup, a panorama tip, the grid panel
 * and a slow-shutter reset. Kind 2 is the consumer side of a GLVideoExporter. It creates and
 * configures an AVC encoder and binds its input surface to the shared EGL context. It then takes
 * frames from a ring of slots filled by another thread and draws each one into the encoder with
 * its timestamp until the last frame. Coordination uses frameLock with its frameAvailable and
 * frameConsumed conditions, the stateLock-guarded state and notifications on lockObject.
 */
package app.clicks;

import android.view.View;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.album.AlbumScaleImageView;
import com.prilaren.zendavo.bean.FilterGroup;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;
import com.prilaren.zendavo.view.FilterMenuLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.vavcomposition.export.ExportConfig;

import app.ads4.AdController;
import app.binding.AlbumScaleBinding;
import album.ui.AlbumTouchListener;
import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.billing.FilterManager;
import app.camera.engine.CameraConfig;
import app.edit.op.FilterGroupSelectListener;
import app.watermark.StampText;
import app.camera.watermark.WatermarkPrefs;
import app.dialog.ProgressLoadingDialog;
import app.export.GLVideoExporter;
import app.preview.PreviewController;
import app.filter3.GlFilter;
import app.egl.EglCore;
import app.init.InitTask;
import app.preview.PreviewHost;
import app.task.FilterRunnable;
import app.task.LocationSupplier;
import app.gl.Texture2D;
import app.camera.listener.FilterScrollListener;
import app.camera.listener.FilterSeekBarListener;
import app.filter.ui.FilterAdapter;
import app.filter.ui.FilterGroupAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DispatchTask implements Runnable {

    /**
     * Chooses the branch in run; any value other than 0 to 11 reaches the default slow-shutter
     * reset.
     */
    public final int kind;

    /**
     * Target object; its runtime type must match what the chosen branch casts it to, or run throws
     * ClassCastException.
     */
    public final Object on;

    public DispatchTask(int kind, Object on) {
        this.kind = kind;
        this.on = on;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CBillingActivity) this.on).showLoading(false);
                return;
            case 1:
                ((ProgressLoadingDialog) this.on).shown = true;
                return;
            case 2: {
                GLVideoExporter exporter = (GLVideoExporter) this.on;
                try {
                    try {
                        // An IOException means no AVC encoder could be created. The exporter is
                        // then torn down, state is set to 2, the value every failure path in this
                        // branch writes, and error 1003 is reported before returning.
                        exporter.videoEncoder = MediaCodec.createEncoderByType("video/avc");
                    } catch (IOException e) {
                        Log.e("GLVideoExporter", "runExport: ", e);
                        exporter.releaseEglAndSurface();
                        // state is written under stateLock, as in every other place this branch
                        // changes it.
                        synchronized (exporter.stateLock) {
                            exporter.state = 2;
                        }
                        exporter.reportError(1003, "\u521b\u5efa\u7f16\u7801\u5668\u5931\u8d25", e, null);
                        return;
                    }
                    ExportConfig config = exporter.exportConfig;
                    MediaFormat format = MediaFormat.createVideoFormat("video/avc", config.width, config.height);
                    // Surface color format means frames reach the encoder through the input
                    // surface created below rather than through byte buffers.
                    format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    format.setInteger("bitrate", exporter.exportConfig.bitRate);
                    // Frame rate is fixed at 30; only bitrate and key-frame interval come from the
                    // export config.
                    format.setFloat("frame-rate", 30.0F);
                    format.setInteger("i-frame-interval", exporter.exportConfig.iFrameInterval);
                    try {
                        // Each codec step is followed by a 200 ms sleep, so encoder setup takes at
                        // least 400 ms before the frame loop starts.
                        exporter.videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        Thread.sleep(200L);
                    } catch (Exception e) {
                        try {
                            Log.e("GLVideoExporter", "runExport: ", e);
                            MediaCodecInfo.VideoCapabilities capabilities = exporter.videoEncoder.getCodecInfo()
                                    .getCapabilitiesForType("video/avc").getVideoCapabilities();
                            // Retries only when the requested bitrate exceeds the encoder's upper
                            // bound. For example, 50,000,000 against an upper bound of 40,000,000
                            // retries at 40,000,000, while 20,000,000 rethrows at once. A rethrown
                            // exception lands in the handler just below and is reported as a
                            // configure failure.
                            if (exporter.exportConfig.bitRate <= capabilities.getBitrateRange().getUpper()) {
                                throw e;
                            }
                            // retry with the highest bitrate the encoder supports
                            format.setInteger("bitrate", capabilities.getBitrateRange().getUpper());
                            // 1 is the same encode flag as MediaCodec.CONFIGURE_FLAG_ENCODE used
                            // above.
                            exporter.videoEncoder.configure(format, null, null, 1);
                            Thread.sleep(200L);
                        } catch (Exception e1) {
                            Log.e("GLVideoExporter", "runExport: ", e1);
                            exporter.releaseEglAndSurface();
                            synchronized (exporter.stateLock) {
                                exporter.state = 2;
                            }
                            exporter.reportError(1003,
                                    "\u7f16\u7801\u5668\u914d\u7f6e\u5931\u8d25\uff0c \u5c1d\u8bd5\u51cf\u5c0f\u5c3a\u5bf8\uff0c\u964d\u4f4e\u7801\u7387,\u5728\u5bfc\u51fa\u524d\u91ca\u653e\u5176\u4ed6\u786c\u4ef6\u89e3\u7801\u5668\u8d44\u6e90\u5360\u7528\u3002",
                                    e1, null);
                            return;
                        }
                    }
                    // MediaCodec requires the input surface to be created after configure and
                    // before start, which is why it sits between the two steps.
                    exporter.inputSurface = exporter.videoEncoder.createInputSurface();
                    try {
                        exporter.videoEncoder.start();
                        Thread.sleep(200L);
                    } catch (Exception e) {
                        Log.e("GLVideoExporter", "runExport: ", e);
                        exporter.releaseEglAndSurface();
                        synchronized (exporter.stateLock) {
                            exporter.state = 2;
                        }
                        exporter.reportError(1003, "\u7f16\u7801\u5668start\u5931\u8d25???", e, null);
                        return;
                    }
                    // ready is set once the encoder has started, before the EGL surface exists.
                    exporter.ready = true;
                    // The encoder's input surface becomes an EGL window surface on the shared
                    // context and is made current on this thread, so every later GL draw here goes
                    // into the encoder.
                    EGLSurface surface = exporter.eglSurface = exporter.sharedEglCore.createWindowSurface(exporter.inputSurface);
                    exporter.sharedEglCore.makeCurrent(surface);
                    exporter.blitter.init();
                    exporter.blitter.useProgram();
                    GlFilter renderer = exporter.blitter;
                    ExportConfig size = exporter.exportConfig;
                    renderer.setViewport(0, 0, size.width, size.height);
                    // The BufferInfo is created before the loop; the loop itself only feeds the
                    // encoder's input side.
                    exporter.videoBufferInfo = new MediaCodec.BufferInfo();
                    // Runs while state stays 1; any failure here or a change made by another
                    // thread ends it.
                    while (exporter.state == 1) {
                        exporter.frameLock.lock();
                        GLVideoExporter.FrameSlot frame;
                        try {
                            // Ring arithmetic: with bufferCount 3 and readIndex 2, next is (2 + 1)
                            // % 3 = 0.
                            int next = (exporter.readIndex + 1) % exporter.bufferCount;
                            // wait until the producer has written a frame past the next read slot
                            while (exporter.state == 1) {
                                int written = exporter.writeIndex;
                                // writeIndex -1 means nothing has been written yet. While next
                                // equals writeIndex the reader keeps waiting, so it never takes
                                // the slot writeIndex points to.
                                if (written != -1 && next != written) {
                                    break;
                                }
                                try {
                                    // A 50 ms timed wait, so a change of state away from 1 is
                                    // noticed even when no signal arrives.
                                    exporter.frameAvailable.await(50L, TimeUnit.MILLISECONDS);
                                    continue;
                                } catch (InterruptedException e) {
                                    Log.e("GLVideoExporter", "runExport: ", e);
                                    // On interrupt, the interrupt flag is restored, state is
                                    // marked failed and error 1006 is reported; the break below
                                    // then leaves the wait with state no longer 1.
                                    Thread.currentThread().interrupt();
                                    synchronized (exporter.stateLock) {
                                        exporter.state = 2;
                                    }
                                    exporter.reportError(1006, "\u672a\u77e5\u5f02\u5e38", e, null);
                                }
                                break;
                            }
                            // Leaves the frame loop, not just the wait, when exporting stopped
                            // meanwhile; the finally still releases frameLock.
                            if (exporter.state != 1) {
                                break;
                            }
                            exporter.readIndex = next;
                            frame = exporter.frameSlots.get(next);
                            // Signals frameConsumed so threads awaiting it see that readIndex has
                            // advanced.
                            exporter.frameConsumed.signalAll();
                        } finally {
                            exporter.frameLock.unlock();
                        }
                        // Reading the slot writeIndex points at breaks the ring rule; the
                        // exception ends the export through the outer Throwable handler, which
                        // reports 1006.
                        if (exporter.readIndex == exporter.writeIndex) {
                            String message = exporter.readIndex + " " + exporter.writeIndex;
                            throw new RuntimeException(message);
                        }
                        // With fence sync, each slot must carry a fence, and a zero handle is
                        // treated as a broken frame. glWaitSync makes the GPU wait for that fence
                        // before this context samples the texture. The handle is then deleted and
                        // zeroed so the slot can carry a new one.
                        if (GLVideoExporter.fenceSyncSupported) {
                            if (frame.fenceHandle == 0L) {
                                throw new RuntimeException("???");
                            }
                            GLES20.glFlush();
                            GLES30.glWaitSync(frame.fenceHandle, 0, -1L);
                            GLES30.glDeleteSync(frame.fenceHandle);
                            frame.fenceHandle = 0L;
                        }
                        Texture2D texture = frame.frameTexture;
                        GlFilter frameRenderer = exporter.blitter;
                        frameRenderer.bindTexture(texture);
                        exporter.blitter.draw(null);
                        // Converts microseconds to the nanoseconds EGL expects: 33,333 us becomes
                        // 33,333,000 ns. This presentation time is attached to the frame submitted
                        // by the swap below.
                        long presentationTimeNs = frame.presentationTimeUs * 1000L;
                        EglCore eglCore = exporter.sharedEglCore;
                        EGLSurface frameSurface = exporter.eglSurface;
                        EGLExt.eglPresentationTimeANDROID(eglCore.display, frameSurface, presentationTimeNs);
                        if (exporter.readIndex == exporter.writeIndex) {
                            String message = exporter.readIndex + " " + exporter.writeIndex;
                            throw new RuntimeException(message);
                        }
                        // glFinish completes all drawing before eglSwapBuffers submits the frame
                        // to the encoder surface.
                        GLES20.glFinish();
                        EglCore swapCore = exporter.sharedEglCore;
                        EGLSurface swapSurface = exporter.eglSurface;
                        EGL14.eglSwapBuffers(swapCore.display, swapSurface);
                        // After every frame, sets stopping and wakes all threads waiting on
                        // lockObject.
                        synchronized (exporter.lockObject) {
                            exporter.stopping = true;
                            exporter.lockObject.notifyAll();
                        }
                        // On the frame marked last, end of input is signalled to the encoder.
                        // Waiters are notified and the loop exits without waiting for more frames.
                        if (frame.lastFrame) {
                            exporter.videoEncoder.signalEndOfInputStream();
                            synchronized (exporter.lockObject) {
                                exporter.lockObject.notifyAll();
                                break;
                            }
                        }
                    }
                    // The normal exit also releases EGL and the surface; the failure handler below
                    // does the same before reporting 1006.
                    exporter.releaseEglAndSurface();
                } catch (Throwable e) {
                    Log.e("GLVideoExporter", "runExport: ", e);
                    synchronized (exporter.stateLock) {
                        exporter.state = 2;
                    }
                    exporter.releaseEglAndSurface();
                    exporter.reportError(1006, "\u672a\u77e5\u5f02\u5e38", e, null);
                } finally {
                    synchronized (exporter.lockObject) {
                        exporter.videoDrained = true;
                        exporter.lockObject.notifyAll();
                    }
                }
                return;
            }
            case 3:
                ((AdController) this.on).loadAd();
                return;
            case 4: {
                AlbumTouchListener listener = (AlbumTouchListener) this.on;
                // The hold is handled only while the finger is still down (pressed).
                if (listener.pressed) {
                    listener.handleSelectionTap();
                }
                return;
            }
            case 5: {
                AlbumScaleImageView imageView = (AlbumScaleImageView) this.on;
                AlbumScaleBinding binding = imageView.binding;
                // Copies the centre layout's current width and height into the view's fields; both
                // are 0 if the layout has not been measured yet.
                imageView.viewWidth = binding.centerLayout.getWidth();
                imageView.viewHeight = binding.centerLayout.getHeight();
                return;
            }
            case 6: {
                PreviewHost host = ((CameraConfig) this.on).previewHost;
                // Clears the switching-draw flag only when the host currently has a view.
                if (host.getView() != null) {
                    host.getView().setDrawSwitching(false);
                }
                return;
            }
            case 7: {
                PreviewController feature = (PreviewController) this.on;
                EglCore eglCore = feature.glEnv;
                // Makes the preview's EGL surface current on the calling thread; does nothing
                // while glEnv is null.
                if (eglCore != null) {
                    eglCore.makeCurrent(feature.eglSurface);
                }
                return;
            }
            case 8: {
                Location location = (Location) this.on;
                // Builds watermark text from the location. The address style reverse-geocodes one
                // result, the DMS style formats latitude and longitude, and any other style yields
                // empty text. An exception, such as a geocoder IOException, leaves the previous
                // stampText untouched and only prints the trace.
                try {
                    String text = "";
                    if (TextUtils.equals(WatermarkPrefs.getGpsStyle(), "WM_TIME_GPS_ADDRESS")) {
                        Address address = null;
                        if (Geocoder.isPresent()) {
                            List<Address> addresses = new Geocoder(App.appContext, Locale.getDefault())
                                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses != null && addresses.size() > 0) {
                                address = addresses.get(0);
                            }
                        }
                        // With no geocoder or no result, text stays empty and an empty stamp
                        // replaces the previous one.
                        if (address != null) {
                            text = StampText.formatAddress(address);
                        }
                    } else if (TextUtils.equals(WatermarkPrefs.getGpsStyle(), "preference_stamp_gpsformat_dms")) {
                        text = LocationSupplier.toDms(location.getLatitude()) + ", " + LocationSupplier.toDms(location.getLongitude());
                    }
                    StampText.stampText = text;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                FilterMenuLayout layout = (FilterMenuLayout) this.on;
                FilterManager manager = FilterManager.getInstance();
                List<Filter> allFilters = new ArrayList<>();
                ArrayList loadedGroups = manager.groups;
                // Loads groups when none are present; the list is then copied before being walked.
                if (loadedGroups == null || loadedGroups.size() == 0) {
                    manager.loadFilterGroups();
                }
                ArrayList<FilterGroup> groupsCopy = new ArrayList<>(manager.groups);
                int size = groupsCopy.size();
                int i = 0;
                // Flattens every group's filters, in group order, into one list for the horizontal
                // filter strip; a group with null filters adds nothing.
                while (i < size) {
                    FilterGroup group = groupsCopy.get(i);
                    i++;
                    List<Filter> filters = group.filters;
                    if (filters != null) {
                        allFilters.addAll(filters);
                    }
                }
                FilterManager groupManager = FilterManager.getInstance();
                ArrayList currentGroups = groupManager.groups;
                if (currentGroups == null || currentGroups.size() == 0) {
                    groupManager.loadFilterGroups();
                }
                // A second copy of the groups feeds the group strip, after the same load check.
                ArrayList<FilterGroup> groupList = new ArrayList<>(groupManager.groups);
                layout.filterLayoutManager = new LinearLayoutManager(layout.getContext(), LinearLayoutManager.HORIZONTAL, false);
                layout.filterAdapter = new FilterAdapter(layout.getContext());
                layout.filterAdapter.setItems(allFilters);
                FilterAdapter adapter = layout.filterAdapter;
                // ListenerAdapter kind 3 takes the default branch of onItemSelected, which applies
                // the chosen filter; UiActionTask kind 7 toggles the intensity panel.
                adapter.listener = new ListenerAdapter(3, layout);
                adapter.onSelectedCallback = new UiActionTask(7, layout);
                adapter.onDownloadFailedCallback = new InitTask(9, layout);
                layout.binding.rvFilter.setLayoutManager(layout.filterLayoutManager);
                layout.binding.rvFilter.setAdapter(layout.filterAdapter);
                // Item animators are turned off on both strips.
                layout.binding.rvFilter.setItemAnimator(null);
                RecyclerView filterList = layout.binding.rvFilter;
                FilterAdapter decoratedAdapter = layout.filterAdapter;
                filterList.addItemDecoration(new app.filter.ui.FilterItemDecoration(decoratedAdapter));
                layout.binding.rvFilter.addOnScrollListener(new FilterScrollListener(layout));
                layout.getContext();
                layout.groupAdapter = new FilterGroupAdapter();
                layout.groupAdapter.setItems(groupList);
                FilterGroupAdapter groupAdapter = layout.groupAdapter;
                groupAdapter.listener = new FilterGroupSelectListener(layout);
                // FilterRunnable kind 9 is the group callback that ListenerAdapter runs after
                // moving the group selection.
                groupAdapter.onSelectedCallback = new FilterRunnable(9, layout);
                RecyclerView groupRecycler = layout.binding.rvFilterGroup;
                groupRecycler.setLayoutManager(new LinearLayoutManager(layout.getContext(), LinearLayoutManager.HORIZONTAL, false));
                layout.binding.rvFilterGroup.setAdapter(layout.groupAdapter);
                layout.binding.rvFilterGroup.setItemAnimator(null);
                layout.binding.sbIntensity.setOnSeekBarChangeListener(new FilterSeekBarListener(layout));
                return;
            }
            case 10:
                ((PanoramaIndicatorView) this.on).views.txtIndicatorPanoTip.setVisibility(View.INVISIBLE);
                return;
            case 11: {
                TopBarMenuLayout layout = (TopBarMenuLayout) this.on;
                int gridMode = CameraSettings.getInstance().getGridMode();
                layout.lastGridMode = gridMode;
                // Grid modes 4, 5 and 6 are remembered as 3: mode 5 stores lastGridMode 3, while
                // mode 2 stays 2.
                if (gridMode == 4 || gridMode == 5 || gridMode == 6) {
                    layout.lastGridMode = 3;
                }

                layout.showPanel(layout.binding.rlGridPanel);
                Analytics.logEvent("网格_点击", "1.2");
                return;
            }
            default:
                ((SlowShutterLayout) this.on).resetPanels();
                return;
        }
    }
}
