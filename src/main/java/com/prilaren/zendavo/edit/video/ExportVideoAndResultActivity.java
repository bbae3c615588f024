/*
 * Shows the save screen for an edited video. onCreate inflates the layout, checks that each
 * required view exists, reads the source and clip from the shared EditVideoSession, sets up the
 * spinner and progress bar, then queues a background TaskRunnable. Progress reaches the screen
 * through the static updateProgress. The exported MediaItem in exportResult enables the preview
 * and share handlers, which return early while it is null. The view binding wires the click
 * handlers. Back either closes the preview, or cancels an unfinished exporter and finishes.
 * onDestroy recycles the result bitmap and queues a SwitchRunnable.
 */
package com.prilaren.zendavo.edit.video;

import editvideo.EditVideoSession;
import editvideo.ExportSuccessCallback;

import app.render.RenderState;
import app.media.MathUtils;
import app.camera.CameraUtils;
import app.media.metadata.MediaMetadata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.export.ExportFinishShareView;
import com.prilaren.zendavo.view.ProgressBarView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.risingcabbage.hd.camera.R;

import app.export.GLVideoExporter;

import app.callback.TaskRunnable;

import app.callbacks.BaseActivity;

import player.CompositionRenderer;

import album.ui.VideoLoadTask;

import app.album.handlers.SwitchRunnable;

import app.media2.MediaItem;

import databinding.ExportVideoAndResultBinding;

import app.core.AppContext;
import app.analytics.ThreadUtils;
import app.analytics.ViewUtils;
import app.analytics.ViewAnimator;
import app.analytics.ShareHelper;
import app.analytics.ScreenUtil;
import app.camera.support.BitmapUtils;
import app.analytics.Analytics;

public class ExportVideoAndResultActivity extends BaseActivity {
    public static final int INITIAL_PROGRESS = 0;

    /**
     * Built once in onCreate from the views looked up there, and every handler reaches its views
     * through it, so the handlers depend on onCreate having completed.
     */
    public ExportVideoAndResultBinding binding;

    /**
     * Both this and exportParams are copied from EditVideoSession.INSTANCE in onCreate, and the
     * activity finishes if either is null; exportParams.aspect later sizes the preview crop rect.
     */
    public RenderState videoInfo;
    public MediaMetadata exportParams;

    /**
     * Exporter cancelled by the back handler while exportFinished is still false; it may be null,
     * which the back handler checks before calling cancel.
     */
    public GLVideoExporter exportCallback;

    /**
     * Exported video. While it is null, onClickIvResult and onClickShare return without doing
     * anything, and its path feeds both the preview loader and the share call.
     */
    public MediaItem exportResult;
    /**
     * Recycled in onDestroy through BitmapUtils.recycleSafely.
     */
    public Bitmap resultBitmap;
    /**
     * Taken as the very first step of onCreate, before super.onCreate runs.
     */
    public long startTimeMillis;

    /**
     * Guards cancellation: once true, leaving through the back handler no longer cancels
     * exportCallback.
     */
    public boolean exportFinished = false;

    /**
     * Static, taking the activity as a parameter. It touches views, so it has to run on the main
     * thread. The bar's own text is turned off in onCreate, so tvProgress carries the number; for
     * example, 42 shows as 42%.
     */
    public static void updateProgress(ExportVideoAndResultActivity activity, int progress) {
        activity.binding.progressBarView.setProgress(progress);
        activity.binding.tvProgress.setText(progress + "%");
    }

    /**
     * Each required view is looked up in turn, each inside the previous check. Success returns
     * early from the innermost block. The first missing view leaves control falling out of the
     * nest to the throw at the end.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startTimeMillis = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_export_video_and_result, null, false);
        // Tracks the view currently being checked so the error can name it. For example, if
        // iv_play is absent, id still holds R.id.iv_play when control reaches the throw.
        int id = R.id.fl_ad_container;
        BannerAdView flAdContainer = (BannerAdView) CameraUtils.findViewRecursive(view, R.id.fl_ad_container);
        if (flAdContainer != null) {
            id = R.id.iv_loading;
            ImageView ivLoading = (ImageView) CameraUtils.findViewRecursive(view, R.id.iv_loading);
            if (ivLoading != null) {
                id = R.id.iv_play;
                ImageView ivPlay = (ImageView) CameraUtils.findViewRecursive(view, R.id.iv_play);
                if (ivPlay != null) {
                    id = R.id.iv_result;
                    RoundedImageView ivResult = (RoundedImageView) CameraUtils.findViewRecursive(view, R.id.iv_result);
                    if (ivResult != null) {
                        id = R.id.iv_result_back;
                        ImageView ivResultBack = (ImageView) CameraUtils.findViewRecursive(view, R.id.iv_result_back);
                        if (ivResultBack != null) {
                            id = R.id.iv_result_next;
                            ImageView ivResultNext = (ImageView) CameraUtils.findViewRecursive(view, R.id.iv_result_next);
                            if (ivResultNext != null) {
                                id = R.id.ll_export_finish_bottom;
                                LinearLayout llExportFinishBottom = (LinearLayout) CameraUtils.findViewRecursive(view, R.id.ll_export_finish_bottom);
                                if (llExportFinishBottom != null) {
                                    id = R.id.ll_export_loading_bottom;
                                    ConstraintLayout llExportLoadingBottom = (ConstraintLayout) CameraUtils.findViewRecursive(view, R.id.ll_export_loading_bottom);
                                    if (llExportLoadingBottom != null) {
                                        id = R.id.progress_bar_view;
                                        ProgressBarView progressBarView = (ProgressBarView) CameraUtils.findViewRecursive(view, R.id.progress_bar_view);
                                        if (progressBarView != null) {
                                            id = R.id.result_bottom_container;
                                            RelativeLayout resultBottomContainer = (RelativeLayout) CameraUtils.findViewRecursive(view, R.id.result_bottom_container);
                                            if (resultBottomContainer != null) {
                                                id = R.id.rl_result_top_bar;
                                                RelativeLayout rlResultTopBar = (RelativeLayout) CameraUtils.findViewRecursive(view, R.id.rl_result_top_bar);
                                                if (rlResultTopBar != null) {
                                                    id = R.id.share_view_fb;
                                                    ExportFinishShareView shareViewFb = (ExportFinishShareView) CameraUtils.findViewRecursive(view, R.id.share_view_fb);
                                                    if (shareViewFb != null) {
                                                        id = R.id.share_view_ins;
                                                        ExportFinishShareView shareViewIns = (ExportFinishShareView) CameraUtils.findViewRecursive(view, R.id.share_view_ins);
                                                        if (shareViewIns != null) {
                                                            id = R.id.share_view_qq;
                                                            ExportFinishShareView shareViewQq = (ExportFinishShareView) CameraUtils.findViewRecursive(view, R.id.share_view_qq);
                                                            if (shareViewQq != null) {
                                                                id = R.id.share_view_system;
                                                                ExportFinishShareView shareViewSystem = (ExportFinishShareView) CameraUtils.findViewRecursive(view, R.id.share_view_system);
                                                                if (shareViewSystem != null) {
                                                                    id = R.id.share_view_wechat;
                                                                    ExportFinishShareView shareViewWechat = (ExportFinishShareView) CameraUtils.findViewRecursive(view, R.id.share_view_wechat);
                                                                    if (shareViewWechat != null) {
                                                                        id = R.id.share_view_whatsapp;
                                                                        ExportFinishShareView shareViewWhatsapp = (ExportFinishShareView) CameraUtils.findViewRecursive(view, R.id.share_view_whatsapp);
                                                                        if (shareViewWhatsapp != null) {
                                                                            id = R.id.tv_not_install;
                                                                            AppUIBoldTextView tvNotInstall = (AppUIBoldTextView) CameraUtils.findViewRecursive(view, R.id.tv_not_install);
                                                                            if (tvNotInstall != null) {
                                                                                id = R.id.tv_progress;
                                                                                AppUITextView tvProgress = (AppUITextView) CameraUtils.findViewRecursive(view, R.id.tv_progress);
                                                                                if (tvProgress != null) {
                                                                                    id = R.id.video_preview_view;
                                                                                    VideoPreviewViewNew videoPreviewView = (VideoPreviewViewNew) CameraUtils.findViewRecursive(view, R.id.video_preview_view);
                                                                                    if (videoPreviewView != null) {
                                                                                        // The layout's root must be a RelativeLayout, or
                                                                                        // this cast throws ClassCastException.
                                                                                        RelativeLayout root = (RelativeLayout) view;
                                                                                        this.binding = new ExportVideoAndResultBinding(root, ivLoading, ivPlay, ivResult, ivResultNext, llExportFinishBottom, llExportLoadingBottom, progressBarView, rlResultTopBar, shareViewFb, shareViewIns, shareViewQq, shareViewWechat, shareViewWhatsapp, tvNotInstall, tvProgress, videoPreviewView);
                                                                                        setContentView(root);
                                                                                        // Must follow setContentView, since ButterKnife
                                                                                        // binds against the activity's content, where the
                                                                                        // binding requires each clickable view and attaches
                                                                                        // its listeners.
                                                                                        ButterKnife.bind(this);
                                                                                        applyNotchAdaptation(binding.rlResultTopBar);

                                                                                        // Source and clip come from the shared session
                                                                                        // singleton; if the edit flow has not filled both,
                                                                                        // the screen closes at once instead of setting
                                                                                        // anything up.
                                                                                        EditVideoSession session = EditVideoSession.INSTANCE;
                                                                                        videoInfo = session.source;
                                                                                        exportParams = session.clip;
                                                                                        if (videoInfo != null && exportParams != null) {
                                                                                            Analytics.sendEvent("相册_视频_进入保存页", "1.9");

                                                                                            Context appContext = AppContext.context;

                                                                                            // Of the share buttons, two are hidden and three
                                                                                            // shown; the system share view keeps whatever
                                                                                            // visibility the layout gives it.
                                                                                            ViewUtils.setVisibleOrGone(false, binding.shareViewQq, binding.shareViewWechat);
                                                                                            ViewUtils.setVisibleOrGone(true, binding.shareViewFb, binding.shareViewIns, binding.shareViewWhatsapp);

                                                                                            // The bar's built-in text is switched off so that
                                                                                            // only tvProgress shows the percentage.
                                                                                            binding.progressBarView.setBgColor(Color.parseColor("#3D3D3D"));
                                                                                            binding.progressBarView.setShowText(false);

                                                                                            // The linear interpolator gives the loading icon a
                                                                                            // constant rotation speed instead of easing in and
                                                                                            // out.
                                                                                            Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
                                                                                            rotateAnim.setInterpolator(new LinearInterpolator());
                                                                                            binding.ivLoading.startAnimation(rotateAnim);

                                                                                            // Queued only after the views are configured, and
                                                                                            // only when both session values exist.
                                                                                            ThreadUtils.executeOnBackground(new TaskRunnable(this, 5));
                                                                                        } else {
                                                                                            // Missing session data closes the screen, but
                                                                                            // execution still continues to markReturning and the
                                                                                            // return below, so the throw is not reached.
                                                                                            finish();
                                                                                        }

                                                                                        markReturning();
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Releases the result bitmap and queues a SwitchRunnable for this activity on a background
     * thread before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        BitmapUtils.recycleSafely(resultBitmap);
        ThreadUtils.executeOnBackground(new SwitchRunnable(this, 4));
        super.onDestroy();
    }

    /**
     * Logs the event, cancels the exporter only if one exists and the export has not finished,
     * then closes the screen. onBackPressed reuses this path.
     */
    @OnClick
    public void onClickResultBack() {
        Analytics.sendEvent("相册_视频_保存页_点击返回", "1.9");
        if (!exportFinished && exportCallback != null) {
            exportCallback.cancel();
        }
        finish();
    }

    /**
     * Opens the in-screen preview of the exported video, handing the transition callback a scale
     * and offset measured from where the result thumbnail sits.
     */
    @OnClick
    public void onClickIvResult() {
        if (exportResult == null) {
            return;
        }
        // Rect derived from the thumbnail's size and the clip aspect through MathUtils.cropRect.
        // The copy is shifted by the thumbnail's y so it sits in the parent's coordinates.
        Rect cropRect = MathUtils.cropRect(binding.ivResult.getWidth(), binding.ivResult.getHeight(), exportParams.aspect);
        Rect cropRectScreen = new Rect(cropRect);
        cropRectScreen.offset(0, (int) binding.ivResult.getY());
        // Start scale is the crop width over the screen width; for example, a 540 pixel crop on a
        // 1080 pixel screen gives 0.5.
        float startHideScale = cropRectScreen.width() * 1f / ScreenUtil.getScreenWidth();
        // Vertical shift from the crop centre to the midpoint between the top bar's y and the
        // screen bottom. For example, bar y 0, screen height 2000 and centre 700 give 0 + 1000 -
        // 700 = 300.
        int animBottom = (int) (binding.rlResultTopBar.getY() + (ScreenUtil.getScreenHeight() - binding.rlResultTopBar.getY()) / 2f - cropRectScreen.centerY());

        VideoPreviewViewNew previewView = binding.videoPreviewView;
        MediaItem result = exportResult;
        // The callback is assigned and playback paused before the load task is queued, so the task
        // starts with both already in place.
        previewView.transitionCallback = new ExportSuccessCallback(this, startHideScale, animBottom);
        String path = result.path;
        previewView.pause();
        ThreadUtils.executeOnBackground(new VideoLoadTask(previewView, path));
    }

    /**
     * Starts the album preview without calling finish, so this activity stays on the back stack.
     */
    @OnClick
    public void onClickResultNext() {
        Analytics.sendEvent("相册_视频_保存页_点击退出", "1.9");
        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        startActivity(intent);
    }

    /**
     * Every share view routes here, and the view id picks the target package. The else branch,
     * reached by the system share view, leaves the package null so the share is not tied to one
     * app. Two of the branches log no event.
     */
    @OnClick
    public void onClickShare(View v) {
        if (exportResult == null) {
            return;
        }
        String sharePackage = null;

        if (v.getId() == R.id.share_view_ins) {
            Analytics.sendEvent("相册_视频_保存页_点击分享_instagram", "1.9");
            sharePackage = "com.instagram.android";
        } else if (v.getId() == R.id.share_view_fb) {
            Analytics.sendEvent("相册_视频_保存页_点击分享_facebook", "1.9");
            sharePackage = "com.facebook.katana";
        } else if (v.getId() == R.id.share_view_whatsapp) {
            Analytics.sendEvent("相册_视频_保存页_点击分享_whatsapp", "1.9");
            sharePackage = "com.whatsapp";
        } else if (v.getId() == R.id.share_view_qq) {
            sharePackage = "com.tencent.mobileqq";
        } else if (v.getId() == R.id.share_view_wechat) {
            sharePackage = "com.tencent.mm";
        } else {
            Analytics.sendEvent("相册_视频_保存页_点击分享_其他", "1.9");
        }

        // Shares when no package is required or the chosen one is installed; otherwise it only
        // fades in the not-installed notice and shares nothing.
        if (sharePackage == null || ShareHelper.isPackageInstalled(this, sharePackage)) {
            ShareHelper helper = new ShareHelper(this);
            helper.shareImage(exportResult.path, 0, sharePackage);
        } else {
            ViewAnimator.fadeIn(binding.tvNotInstall);
        }
    }

    /**
     * With the preview showing, back resets it and stays on this screen; otherwise it behaves
     * exactly like the back button, including the export cancellation.
     */
    @Override
    public final void onBackPressed() {
        if (ViewUtils.anyVisible(binding.videoPreviewView)) {
            binding.videoPreviewView.reset();
        } else {
            onClickResultBack();
        }
    }

    /**
     * Pauses preview playback when leaving the foreground. The player can be null, so it is
     * checked before isPlaying is called.
     */
    @Override
    public final void onPause() {
        super.onPause();
        CompositionRenderer player = binding.videoPreviewView.player;
        if (player != null && player.isPlaying()) {
            binding.videoPreviewView.pause();
        }
    }

    /**
     * Directory under the external cache dir, ending in a slash so a file name can be appended
     * directly.
     */
    public final String getResultPath() {
        return getExternalCacheDir() + "/videoExport/";
    }
}
