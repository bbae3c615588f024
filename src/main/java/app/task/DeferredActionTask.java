/*
 * Runs one of six deferred steps chosen by the action code, with target and data cast to the types
 * that branch expects. Posting it lets results produced elsewhere be applied later: an image path,
 * a media list, a purchase list, a trim bitmap or a message. Branches 0 and 1 check whether their
 * activity is still alive before touching its views.
 */
package app.task;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.view.ScaleImageView;

import app.analytics.Analytics;
import app.billing2.BillingManager;
import timer.TimerManager;

import java.util.ArrayList;

public final class DeferredActionTask implements Runnable {
    /**
     * Selects the branch in run(); values other than 0 to 4 fall to the timer-message case.
     */
    public final int action;
    public final Object target;
    public final Object data;

    public DeferredActionTask(int action, Object receiver, Object data) {
        this.action = action;
        this.target = receiver;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;

                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    break;
                }
                // Decodes the image named by data at the avatar view's current width and height,
                // then center-crops it into that view.
                RequestBuilder request = Glide
                        .with(mainActivity.getApplicationContext())
                        .load((String) data)
                        .override(mainActivity.binding.avatarImage.getWidth(),
                                mainActivity.binding.avatarImage.getHeight());

                ((RequestBuilder) request.centerCrop())
                        .into(mainActivity.binding.avatarImage);
                break;
            case 1:
                AlbumPreviewActivity apAc = (AlbumPreviewActivity) target;

                // A gone activity is finished rather than updated, so no list reaches its adapter.
                if (apAc.isActivityGone()) {
                    apAc.finish();
                    break;
                }

                // The list is replaced in place and handed to the adapter before removeCurrentItem
                // runs, then the content is shown.
                apAc.mediaList.clear();
                apAc.mediaList.addAll((ArrayList) data);
                apAc.adapter.setItems(apAc.mediaList);
                apAc.removeCurrentItem();
                apAc.binding.rlContent.setVisibility(View.VISIBLE);
                break;
            case 2:
                BillingManager bm = BillingManager.InstanceHolder.INSTANCE;
                boolean[] spRestoreFlags = (boolean[]) target;
                // Both flags must be true before the gathered purchases are forwarded; a run with
                // either still false does nothing.
                if (spRestoreFlags[0]
                        && spRestoreFlags[1]) {

                    // A success result with code 0 is built here so the purchases go through the
                    // same onPurchasesUpdated path as live updates. Nothing is forwarded when the
                    // billing client is null.
                    BillingResult billingResult = BillingResult.newBuilder().setResponseCode(0)
                            .setDebugMessage("查询所有订阅型、所有非订阅型内购项完成").build();
                    if (bm.billingClient == null ||
                            billingResult.getResponseCode() != 0) {
                        return;
                    }
                    bm.onPurchasesUpdated(billingResult, (ArrayList) data);
                }
                break;
            case 3:
                EditVideoActivity evAc = ((EditVideoActivity) target);

                final int brSec = 1000;
                // Elapsed seconds since the activity was created, rounded to a whole number. For
                // example, 3400 ms gives 3.4, then 3, and logs the 3-second event. 10400 ms rounds
                // to 10 and still gets a per-second event, while 10600 ms rounds to 11 and falls
                // in the over-10 bucket.
                float cost = (System.currentTimeMillis() - evAc.createTime) / (float) brSec;
                cost = Math.round(cost);
                if (cost > 10) {
                    Analytics.trackEvent("相册_视频_进入编辑页_大于10秒", "1.9");
                } else {
                    Analytics.trackEvent(String.format("相册_视频_进入编辑页_%d秒", (int) cost), "1.9");
                }

                if (evAc.binding.loadingView.getAnimation() != null) {
                    evAc.binding.loadingView.clearAnimation();
                }
                evAc.binding.loadingMask.setVisibility(View.INVISIBLE);
                // The video surface fades in from transparent while growing from 80% to full size
                // on both axes, all three animations running together.
                AnimatorSet animateSet = new AnimatorSet();
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(evAc.binding.surfaceView, "alpha", 0, 1);
                ObjectAnimator upScreen = ObjectAnimator.ofFloat(evAc.binding.surfaceView, "scaleY", 0.8f, 1);
                ObjectAnimator intoScreen = ObjectAnimator.ofFloat(evAc.binding.surfaceView, "scaleX", 0.8f, 1);
                animateSet.playTogether(fadeIn, intoScreen, upScreen);
                animateSet.start();
                evAc.binding.bottomPanel.setTrimBg((Bitmap) data);
                break;
            case 4:
                ((ScaleImageView) target).loadBitmap((String) data, null);
                break;
            default:
                ((TimerManager) target).config.showMessage((String) data);
        }
    }
}
