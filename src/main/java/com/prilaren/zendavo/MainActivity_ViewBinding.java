/*
 * Connects the main camera screen's views to MainActivity, which is passed in as target. Each
 * button press goes through Butter Knife's DebouncingOnClickListener, and the zoom mask's touch
 * events are forwarded directly. A gallery tap picks a Uri in a fixed order: the cached last Uri,
 * then the stored last-photo info, then the whole external images collection. It tries a review
 * intent and falls back to the device's gallery app. unbind() is empty, so the listeners stay
 * attached for the life of the views.
 */
package com.prilaren.zendavo;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.risingcabbage.hd.camera.R;

import app.base.camera.GalleryState;
import app.camera.util.Analytics;
import app.util.ClickThrottle;
import app.util.ToastUtil;

import java.io.IOException;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Each findRequiredView call fails at construction if its id is missing from source, so the
     * layout must contain all five views.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.home_take_photo, "method 'onClickHomeTakePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The press is skipped when ClickThrottle reports the "mainTakePhoto" key as
                // throttled for 200 ms. Otherwise the capture button's animation is cancelled and
                // the button is made fully transparent before capture begins with false.
                if (!ClickThrottle.isRepeatThrottled("mainTakePhoto", 200L)) {
                    target.ui.takePhotoButton.animate().cancel();
                    target.ui.takePhotoButton.setAlpha(0f);
                    target.checkPermissionsAndCapture(false);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.home_btn_change, "method 'onClickHomeBtnChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // A null argument is passed because this path has no source view to hand over.
                target.clickedSwitchCamera(null);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_btn_fold, "method 'onClickHomeBtnFold'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFold();
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery, "method 'onClickGallery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // While highlightAnimator is running, the gallery is not opened and a saving toast
                // is shown instead.
                if (target.highlightAnimator != null && target.highlightAnimator.isRunning()) {
                    ToastUtil.postCenterToast(R.string.Saving_image);
                } else {
                    Analytics.logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "相册_点击", "1.2");
                    target.hideCountdownAfter(0);

                    // gallery.lastUri takes priority, and getLastPhotoInfo() is only consulted
                    // when it is null.
                    GalleryState gallery = target.settings.gallery;
                    Uri uri = gallery.lastUri;
                    if (uri == null) {
                        GalleryState.LastPhotoInfo last = gallery.getLastPhotoInfo();
                        if (last != null) {
                            uri = last.getUri(target);
                            if (last.mimeType != null) {
                                GalleryState.isValidMime(last.mimeType);
                            }
                        }
                    }
                    // check MediaStore uri is still valid
                    if (uri != null && !MainActivity.supportsScopedStorage()) {
                        try {
                            ParcelFileDescriptor pfd = target.getContentResolver().openFileDescriptor(uri, "r");
                            if (pfd == null) {
                                uri = null;
                            } else {
                                pfd.close();
                            }
                        } catch (IOException e) {
                            uri = null;
                        }
                    }
                    if (uri == null) {
                        // If no specific photo resolves, the viewer opens on the whole external
                        // images collection instead.
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    // success stays false only when no activity handles the review intent, which
                    // triggers the gallery-app fallback.
                    boolean success = false;
                    try {
                        target.startActivity(new Intent("com.android.camera.action.REVIEW", uri));
                        success = true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (!success) {
                        try {
                            // ACTION_MAIN with CATEGORY_APP_GALLERY launches whichever gallery app
                            // is installed without passing a Uri. Any failure here is only logged,
                            // so the tap then does nothing.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_APP_GALLERY);
                            target.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            Log.e("MainActivity", "SecurityException from ACTION_VIEW startActivity");
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.view_zoom_mask, "method 'onTouchViewZoomMask'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The returned boolean from onTouchViewZoomMask decides whether the touch is
                // consumed.
                return target.onTouchViewZoomMask(p1);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
