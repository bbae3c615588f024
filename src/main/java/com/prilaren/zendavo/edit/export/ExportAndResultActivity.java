/*
 * Shows the screen after an edit is finished. It binds a fixed set of child views and wires click
 * listeners to the back button, the home button and the six share views. It then takes the current
 * project and source path from the shared EditSession and hands a sized render of the cropped
 * image to a ThumbnailExporter, whose callback receives the result. If the session holds no
 * project, the activity finishes at once. A share tap logs an analytics event and picks a target
 * package. It then either shares the file at savePath or fades in a tip when that package is not
 * installed. Both bitmap fields are recycled when the activity is destroyed.
 */
package com.prilaren.zendavo.edit.export;

import androidx.viewbinding.ViewBindings;
import app.task.ClickDispatcher;

import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.AlbumClickListener;
import app.clicks.BaseCameraActivity;
import app.clicks.ClickActionListener;
import app.clicks.OnClickAdapter3;
import app.clicks.ViewClickDispatcher;

import app.analytics.Analytics;

import app.screen.ExportBinding;

import app.camera.crop.CropMatrixUtils;
import app.camera.crop.CropSettings;

import app.camera.support.BitmapUtils;
import app.camera.support.Sharer;
import app.camera.support.ViewAnimUtils;

import app.media.ViewUtils;

import app.render2.RenderArgs;

import edit.adjust.EditSession;

import app.geometry.GeometryUtils;

import app.geometry.Area;
import app.geometry.Size2;

import app.position.PositionedItem;

import app.billing.ResultCallback;

import album.ui.AlbumPaths;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.R;

import java.io.File;
import com.prilaren.zendavo.ad.BannerAdView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ExportAndResultActivity extends BaseCameraActivity {
    /**
     * Copied from EditSession.path in onCreate; nothing else in this class reads it.
     */
    public String filePath;
    /**
     * Output JPEG path inside AlbumPaths.albumPath, named from the current time in milliseconds so
     * each visit gets a fresh name. onShareClicked shares this path.
     */
    public String savePath;
    public Bitmap previewBitmap;
    public Bitmap resultBitmap;
    /**
     * The edit task taken from EditSession.task. When it is null, onCreate finishes the activity
     * instead of exporting.
     */
    public RenderArgs project;

    public static final int MODE_DEFAULT = 0;
    /**
     * Assigned only after every required view has been found, just before setContentView.
     */
    public ExportBinding binding;

    @Override
    public final String getBannerTag() {
        // Fixed label for this screen, handed to BaseCameraActivity through this override.
        return "保存页";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attachToRoot set to false, so the root is later cast and
        // set as the content view explicitly.
        View rootView = getLayoutInflater()
                .inflate(R.layout.activity_export_and_result, null, false);
        // At each step, id holds the id currently being looked up. If any lookup returns null,
        // control drops out of the nesting to the throw at the end with that id still set. Two of
        // these lookups are only checked for presence and are not kept in the binding.
        int id = 2131296553;
        if ((BannerAdView) ViewBindings.findChildViewById(rootView, id) != null) {
            id = 2131296667;
            ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLoading != null) {
                id = 2131296709;
                RoundedImageView ivResult = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivResult != null) {
                    id = 2131296710;
                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivBack != null) {
                        id = 2131296711;
                        ImageView ivHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivHome != null) {
                            id = 2131296777;
                            LinearLayout llShareTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llShareTop != null) {
                                id = 2131296778;
                                LinearLayout llShareBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llShareBottom != null) {
                                    id = 2131296941;
                                    if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                        id = 2131297008;
                                        RelativeLayout rlTopBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (rlTopBar != null) {
                                            id = R.id.share_facebook;
                                            ExportFinishShareView shareFacebook =
                                                    (ExportFinishShareView) ViewBindings.findChildViewById(rootView, id);
                                            if (shareFacebook != null) {
                                                id = R.id.share_instagram;
                                                ExportFinishShareView shareInstagram =
                                                        (ExportFinishShareView) ViewBindings.findChildViewById(rootView, id);
                                                if (shareInstagram != null) {
                                                    id = R.id.share_qq;
                                                    ExportFinishShareView shareQq =
                                                            (ExportFinishShareView) ViewBindings.findChildViewById(rootView, id);
                                                    if (shareQq != null) {
                                                        id = 2131297134;
                                                        ExportFinishShareView shareMore =
                                                                (ExportFinishShareView) ViewBindings.findChildViewById(rootView, id);
                                                        if (shareMore != null) {
                                                            id = R.id.share_wechat;
                                                            ExportFinishShareView shareWechat =
                                                                    (ExportFinishShareView) ViewBindings.findChildViewById(rootView, id);
                                                            if (shareWechat != null) {
                                                                id = R.id.share_whatsapp;
                                                                ExportFinishShareView shareWhatsapp =
                                                                        (ExportFinishShareView) ViewBindings.findChildViewById(rootView, id);
                                                                if (shareWhatsapp != null) {
                                                                    id = 2131297441;
                                                                    AppUIBoldTextView tvTip =
                                                                            (AppUIBoldTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTip != null) {
                                                                        // Every required view exists at this point. The cast
                                                                        // fails with a ClassCastException if the layout root
                                                                        // is not a RelativeLayout.
                                                                        RelativeLayout root = (RelativeLayout) rootView;
                                                                        binding = new ExportBinding(root, ivLoading, ivResult,
                                                                                ivBack, ivHome, llShareTop, llShareBottom,
                                                                                rlTopBar, shareFacebook, shareInstagram, shareQq,
                                                                                shareMore, shareWechat, shareWhatsapp, tvTip);
                                                                        setContentView(root);

                                                                        // The content view is set first, and then the top
                                                                        // bar taken from the binding is passed to the base
                                                                        // class helper.
                                                                        applyImmersiveHelper(binding.rlTopBar);

                                                                        // Each listener is built with this activity and an
                                                                        // integer, and every view gets its own instance.
                                                                        // shareWechat and shareFacebook both use
                                                                        // ClickDispatcher with 6, and shareWhatsapp uses the
                                                                        // same listener type and integer as the home button.
                                                                        binding.ivBack.setOnClickListener(new ActionClickListener2(this, 5));
                                                                        binding.ivHome.setOnClickListener(new ActionClickListener3(this, 5));
                                                                        binding.shareInstagram.setOnClickListener(new AlbumClickListener(this, 5));
                                                                        binding.shareWhatsapp.setOnClickListener(new ActionClickListener3(this, 5));
                                                                        binding.shareQq.setOnClickListener(new OnClickAdapter3(5, this));
                                                                        binding.shareWechat.setOnClickListener(new ClickDispatcher(6, this));
                                                                        binding.shareMore.setOnClickListener(new ViewClickDispatcher(7, this));
                                                                        binding.shareFacebook.setOnClickListener(new ClickDispatcher(6, this));
                                                                        // Reads whatever the process-wide session holds when
                                                                        // this screen is created. No copy is taken here, so
                                                                        // later changes to the session are not tracked.
                                                                        EditSession session = EditSession.INSTANCE;
                                                                        this.project = session.task;
                                                                        this.filePath = session.path;
                                                                        // The result goes into the album folder as a new JPEG.
                                                                        new File(AlbumPaths.albumPath).mkdirs();
                                                                        // Computed before the project check, so it is set
                                                                        // even when the activity finishes at once. For
                                                                        // example, albumPath Album gives Album/IMG_ followed
                                                                        // by the millisecond count and .jpg.
                                                                        this.savePath = AlbumPaths.albumPath + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";

                                                                        // No project means there is nothing to export.
                                                                        // finish() is called, but execution still continues
                                                                        // to markReturnFromAd below before the method
                                                                        // returns.
                                                                        if (this.project == null) {
                                                                            finish();
                                                                        } else {
                                                                            Context appContext = app.core.AppContext.context;
                                                                            // The two share views are passed false for
                                                                            // setVisibleOrGone, and the other three are given
                                                                            // visibility 0, which is View.VISIBLE. shareMore
                                                                            // keeps whatever the layout declares.
                                                                            app.analytics.ViewUtils
                                                                                    .setVisibleOrGone(false, binding.shareQq, binding.shareWechat);
                                                                            app.analytics.ViewUtils
                                                                                    .setVisibilityAll(0, binding.shareFacebook, binding.shareInstagram, binding.shareWhatsapp);
                                                                            Analytics.logEvent("相册_图片_进入保存页");
                                                                            // The loading indicator pulses with a linear alpha
                                                                            // animation started here; onCreate never stops it.
                                                                            final Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_in_out);
                                                                            alpha.setInterpolator(new LinearInterpolator());
                                                                            binding.ivLoading.startAnimation(alpha);
                                                                            // The render args are built from the project. Then
                                                                            // filterPending is cleared, the crop scale is set to
                                                                            // 1 and both offsets are set to 0, so the export
                                                                            // uses unit scale and no pan rather than whatever
                                                                            // scale and offset the project carries.
                                                                            RenderArgs args = new RenderArgs(this.project);
                                                                            args.filterPending = false;
                                                                            args.cropArgs.scale = 1.0f;
                                                                            args.cropArgs.offsetX = 0.0f;
                                                                            args.cropArgs.offsetY = 0.0f;

                                                                            CropSettings state = this.project.transform;
                                                                            // MediaMetadata's display getters are named the other way round (its getAspectRatio,
                                                                            // height over width by name, gives width over height): the width is getDisplayHeight.
                                                                            int imageWidth = session.pipeline.getDisplayHeight();
                                                                            int imageHeight = session.pipeline.getDisplayWidth();

                                                                            // matrix is passed to fitCropRect with the image
                                                                            // size and the project's CropSettings. Only its
                                                                            // width and height are read back afterwards, to get
                                                                            // the output aspect ratio.
                                                                            Area matrix = new Area();
                                                                            CropMatrixUtils.fitCropRect(matrix, imageWidth, imageHeight, state, true);
                                                                            float cropW = matrix.width;
                                                                            float cropH = matrix.height;
                                                                            // sizeForArea receives 90000 and the crop's
                                                                            // width-to-height ratio; for example, a 1200 by 900
                                                                            // crop passes a ratio of about 1.333.
                                                                            Size2 size = GeometryUtils.sizeForArea(90000, cropW / cropH);
                                                                            int outW = size.width;
                                                                            int outH = size.height;
                                                                            // Each side is raised to 1 when the returned value
                                                                            // is zero or negative, for example when a zero-width
                                                                            // crop gives a ratio of 0. The same value is written
                                                                            // back into size, so PositionedItem never receives a
                                                                            // zero dimension.
                                                                            if (outW <= 0) {
                                                                                outW = 1;
                                                                                size.width = outW;
                                                                            }
                                                                            if (outH <= 0) {
                                                                                outH = 1;
                                                                                size.height = outH;
                                                                            }
                                                                            int[] scaledSize = {outW, outH};
                                                                            int w = scaledSize[0];
                                                                            int h = scaledSize[1];
                                                                            // The args and the final output size together become
                                                                            // the exporter's source. The exporter's constructor
                                                                            // already posts work to its worker thread before
                                                                            // start is called.
                                                                            PositionedItem pipeline = new PositionedItem(args, w, h);
                                                                            ThumbnailExporter exporter = new ThumbnailExporter(pipeline);
                                                                            // start has to run on this same thread, which
                                                                            // constructed the exporter, and only once. The
                                                                            // callback is given both this activity and the
                                                                            // exporter.
                                                                            exporter.start(new ResultCallback(this, exporter));
                                                                        }
                                                                        // Reached on both branches, including the one where
                                                                        // finish() was called.
                                                                        markReturnFromAd();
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
        // Only reached when a lookup failed. getResourceName turns the failing id into its
        // resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each named share id maps to its own analytics event and target package. Any other id, which
     * includes the share view with no named id, logs the catch-all event and leaves the package
     * null.
     */
    public final void onShareClicked(View view) {
        String shareApp = null;
        if (R.id.share_instagram == view.getId()) {
            Analytics.logEvent("相册_图片_保存页_点击分享_instagram");
            shareApp = "com.instagram.android";
        } else if (R.id.share_facebook == view.getId()) {
            Analytics.logVersionedEvent("相册_图片_保存页_点击分享_facebook", "1.9");
            shareApp = "com.facebook.katana";
        } else if (R.id.share_whatsapp == view.getId()) {
            Analytics.logEvent("相册_图片_保存页_点击分享_whatsapp");
            shareApp = "com.whatsapp";
        } else if (R.id.share_qq == view.getId()) {
            Analytics.logEvent("相册_图片_保存页_点击分享_qq");
            shareApp = "com.tencent.mobileqq";
        } else if (R.id.share_wechat == view.getId()) {
            Analytics.logEvent("相册_图片_保存页_点击分享_微信");
            shareApp = "com.tencent.mm";
        } else {
            Analytics.logEvent("相册_图片_保存页_点击分享_其他");
        }

        // A null package skips the install check and goes straight to sharing. Otherwise the
        // package must be installed; if it is not, the tip text fades in and nothing is shared.
        boolean installed = shareApp == null || Sharer.isPackageInstalled(this, shareApp);
        if (installed) {
            Sharer sharer = new Sharer(this);
            // Shares the file at savePath, passing the integer 1 and the chosen package, possibly
            // null, to Sharer as given.
            sharer.shareFile(savePath, 1, shareApp);
        } else {
            ViewAnimUtils.fadeIn(binding.tvTip);
        }
    }

    @Override
    public final void onBackPressed() {
        // Logs the event and finishes without calling super.onBackPressed, so the base class back
        // handling does not run.
        Analytics.logEvent("相册_图片_保存页_点击返回");
        finish();
    }

    @Override
    public final void onDestroy() {
        // Both bitmaps are released through the helper before super.onDestroy runs.
        BitmapUtils.recycleSafely(previewBitmap);
        BitmapUtils.recycleSafely(resultBitmap);
        super.onDestroy();
    }
}
