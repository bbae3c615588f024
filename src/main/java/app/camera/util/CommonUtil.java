/*
 * Static helpers for the camera app: recursive view enable, selection and visibility toggles;
 * horizontal RecyclerView scrolling and centering; a bitmap decode, rotate and scale-crop
 * pipeline; file and stream I/O that logs failures and returns null, false or an empty string
 * rather than throwing; a crash filter; analytics logging on focus and white-balance changes; and
 * an asynchronous OkHttp GET. Bitmaps flow loadScaledBitmap → getExifRotation → decodeBitmapFile →
 * scaleCropBitmap, and several stages recycle their input once a new bitmap exists.
 * isIgnorableException is the filter shared by runLooperForever and handleUncaughtException. The
 * tracking methods read lastFocusMode and lastBalanceMode but never write them, and logEvent comes
 * from the Analytics superclass.
 */
package app.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.exifinterface.media.ExifInterface;

import com.prilaren.zendavo.App;
import com.prilaren.utils.EncryptShaderUtil;
import com.risingcabbage.hd.camera.R;

import app.billing.CameraSettings;
import app.promode.control.focus.FocusTypeItem;
import whitebalance.WbModes;
import app.util.AppUtil;
import app.util.DisplayUtil;
import app.util.FadeOutListener;
import app.util.FadeOutListenerAlt;
import app.util.ScaleMode;
import app.util.ToastUtil;
import app.util.http.HttpResponseHandler;
import app.util.http.RequestCallback;

import cdn.CdnResourceManager;
import com.fasterxml.jackson.core.type.TypeReference;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CommonUtil extends Analytics {
    /**
     * Read by isChineseLocale and isChinaCarrier without a null check, so it must be assigned
     * before either is called.
     */
    public static Context appContext;

    public static List<FocusTypeItem> previewItems;

    /**
     * Joins the DCIM directory name and the album folder with the platform separator, giving a
     * relative path such as "DCIM/HD Camera"; no storage root is prepended.
     */
    public static String getAlbumDirPath() {
        String dcim = Environment.DIRECTORY_DCIM;
        String separator = File.separator;
        AppUtil.isDisabled();
        return dcim + separator + "HD Camera";
    }

    /**
     * Declared volatile so a value written on one thread is visible to reads on other threads.
     */
    public static volatile Context globalContext;

    /**
     * Builds a fresh client on every call; httpGet calls it once per request, so those requests
     * share no connection pool.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 60 s for each of the client's timeouts
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        return builder.build();
    }

    public static String getFocusModeName(String focusMode) {
        String focusName;
        // A null focusMode throws NullPointerException at this switch. A key with no case, such as
        // "focus_mode_manual2", yields an empty string.
        switch (focusMode) {
            case "focus_mode_macro":
                focusName = App.appContext.getString(R.string.focus_tab_Macro);
                break;
            case "focus_mode_continuous_picture":
                focusName = App.appContext.getString(R.string.focus_tab_Continuity);
                break;
            case "focus_mode_infinity":
                focusName = App.appContext.getString(R.string.focus_tab_Infinity);
                break;
            case "focus_mode_auto":
                focusName = App.appContext.getString(R.string.Auto);
                break;
            case "focus_mode_locked":
                focusName = App.appContext.getString(R.string.Lock);
                break;
            default:
                ToastUtil.warmUp();
                focusName = "";
                break;
        }
        return focusName;
    }

    /**
     * Treats duration as whole seconds. Example: 3725 gives 3725 % 60 = 5 s, then 3725 / 60 = 62,
     * 62 % 60 = 2 min and 62 / 60 = 1 h, so "01:02:05". Hours are not wrapped: 360000 gives
     * "100:00:00". Formatting uses the default locale, so digits follow that locale.
     */
    public static String formatDuration(long duration) {
        int second = (int) (duration % 60);
        int minute = (int) ((duration / 60) % 60);
        long hour = (duration / 60) / 60;
        String secondStr = String.format(Locale.getDefault(), "%02d", second);
        String minuteStr = String.format(Locale.getDefault(), "%02d", minute);
        String hourStr = String.format(Locale.getDefault(), "%02d", hour);
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * Matches substrings of the message only, not the stack trace. A null throwable or an empty
     * message gives false. The SecurityException branches also require that type, while the other
     * branches accept any Throwable. Checks run in order and the first hit returns true.
     */
    public static boolean isIgnorableException(Throwable e) {
        String msg = null;
        if (e != null) {
            msg = e.getMessage();
        }
        if (TextUtils.isEmpty(msg)) {

        }
        else if (msg.contains("RecyclerView$SavedState")) {
            return true;
        }
        else if (msg.contains("is your activity running?")) {
            return true;
        }
        else if (msg.contains("has already been added to the window manager")) {
            return true;
        }
        else if (msg.contains("discontinuity in the X axis")) {
            return true;
        }
        else if (msg.contains("gms.ads") || msg.contains("gms.internal.ads")) {
            return true;
        }
        else if (e instanceof SecurityException && msg.contains("tpc.googlesyndication.com ")) {
            return true;
        }
        else if (e instanceof SecurityException && msg.contains("Permission Denial")) {
            return true;
        }
        else if (e instanceof SecurityException && msg.contains("without permission com.google.android.c2dm.permission.RECEIVE")) {
            return true;
        }
        else if (e instanceof SecurityException && msg.contains("OBSERVE_GRANT_REVOKE_PERMISSIONS")) {
            return true;
        }
        else if (msg.contains("nativeGetAxisValue")) {
            return true;
        }
        else if (msg.contains("ThreadedRenderer.nSyncAndDrawFrame")) {
            return true;
        }
        else if (msg.contains("okio.Segment.limit")) {
            return true;
        }
        else if (msg.contains("TimeoutException")) {
            return true;
        }
        else if (msg.contains("NoClassDefFoundError")) {
            return true;
        }
        else if (msg.contains("CameraDeviceImpl")) {
            return true;
        }
        else if (msg.contains("LegacyCameraDevice")) {
            return true;
        }
        else if (msg.contains("LegacyExceptionUtils") && msg.contains("UnsupportedOperationException")) {
            return true;
        }
        else if (msg.contains("CameraCaptureSessionImpl")) {
            return true;
        }
        else if (msg.contains("ICameraDeviceUserWrapper.disconnect")) {
            return true;
        }
        else if (msg.contains("Surface had no valid native Surface")) {
            return true;
        }
        else if (msg.contains("Bad argument passed to camera service")) {
            return true;
        }
        else if (msg.contains("com.prilaren.feedback.message.TalkManager")) {
            return true;
        }
        else if (msg.contains("GlRenderer.createSurface")) {
            return true;
        }
        else if (msg.contains("FragmentManagerImpl.addFragment")) {
            return true;
        }
        else if (msg.contains("androidx.fragment.app.FragmentManagerImpl.addFragment")) {
            return true;
        }
        return false;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both count as hidden. Called with no views, it
     * returns false.
     */
    public static boolean anyVisible(View... views) {
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * trackFocusModeEvent compares against this value but never assigns it, so it has to be
     * updated elsewhere for that method to log only on a change.
     */
    public static String lastFocusMode;

    /**
     * TextUtils.equals is null-safe, so a null focus type gives false rather than throwing;
     * isManualFocusMode works the same way.
     */
    public static boolean isAutoFocusMode() {
        return TextUtils.equals(CameraSettings.getFocusType(), "focus_mode_auto");
    }

    /**
     * Upper-cases the country code with Locale.US so the device locale's case rules don't affect
     * the match. "cn" and "CN" both give true, and an empty country gives false.
     */
    public static boolean isChineseLocale() {
        String currentCountry = appContext.getResources().getConfiguration().locale.getCountry();
        return !TextUtils.isEmpty(currentCountry) && currentCountry.toUpperCase(Locale.US).contains("CN");
    }

    /**
     * Reads the SIM operator code (MCC followed by MNC) and tests its prefix. Any exception from
     * getSimOperator is swallowed and treated as if no operator were present.
     */
    public static boolean isChinaCarrier() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simOpNumber = null;
        if (tm != null) {
            try {
                simOpNumber = tm.getSimOperator();
            } catch (Exception e) {
            }
        }
        // null, an empty string, or a string containing "null" in any case all count as no
        // operator, so the method returns false for them.
        boolean invalidOperator = simOpNumber == null || simOpNumber.equals("")
                || simOpNumber.toLowerCase(Locale.US).contains("null");
        return !invalidOperator && simOpNumber.startsWith("460");
    }

    public static boolean isManualFocusMode() {
        return TextUtils.equals(CameraSettings.getFocusType(), "focus_mode_manual2");
    }

    /**
     * Runs the calling thread's Looper, which must already be prepared on that thread. If loop()
     * throws an Exception that isIgnorableException accepts, the trace is printed and the loop is
     * re-entered, so queued messages keep being handled. Any other Exception propagates. Errors
     * are not caught. The method leaves only by throwing.
     */
    public static void runLooperForever() {
        while (true) {
            try {
                // keeps the looper running after ignorable exceptions
                Looper.loop();
            } catch (Exception e) {
                e.printStackTrace();
                if (isIgnorableException(e)) {
                    // continue to loop
                } else {
                    throw e;
                }
            }
        }
    }

    /**
     * Passes the crash to eh unless it is ignorable or is a TimeoutException on the
     * FinalizerWatchdogDaemon thread; both of those are swallowed. When eh is null, nothing is
     * reported at all.
     */
    public static void handleUncaughtException(Thread.UncaughtExceptionHandler eh,
                                               Thread t, Throwable e) {
        if (isIgnorableException(e)) {
            // ignore: log only
            e.printStackTrace();
        } else if (t.getName().equals("FinalizerWatchdogDaemon")
                && e instanceof TimeoutException) {
            // ignore
        } else if (eh != null) {
            eh.uncaughtException(t, e);
        }
    }

    public static void scrollToItemOffset(RecyclerView recyclerView, int position, int offset, boolean smooth) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // findViewByPosition returns null for items that aren't laid out, so off-screen positions
        // make this a no-op.
        final View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        final int viewWidth = view.getWidth();
        // Only horizontal layouts scroll; vertical ones are left untouched.
        if (layoutManager.canScrollHorizontally()) {
            // offset counts item widths. With getX() = 300, width 100 and offset 1, the list
            // scrolls by 200, leaving the item one item-width from the left edge.
            int viewLeft = (int) (view.getX() - viewWidth * offset);
            if (smooth) {
                recyclerView.smoothScrollBy(viewLeft, 0);
            } else {
                int dy = 0;
                recyclerView.scrollBy(viewLeft, dy);
            }
        }
    }

    public static void centerItemInView(final RecyclerView recyclerView, final int position, final int offset, final boolean smooth) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        if (layoutManager.canScrollHorizontally()) {
            // Uses the screen width rather than the RecyclerView's own width, so the item lands
            // centered only when the list spans the full screen.
            float hostWidth = DisplayUtil.getScreenWidth();
            float viewWidth = view.getWidth();
            float viewHostMargin = (hostWidth - viewWidth) / 2;
            // Example: screen 1080 and item width 200 give a margin of 440. With getX() = 700 and
            // offset 0, the list scrolls by 260 and the item's left edge ends at 440, centered. A
            // positive offset leaves the item that many pixels right of center.
            int viewLeft = (int) (view.getX() - viewHostMargin) - offset;
            if (smooth) {
                // Smooth path takes 200 ms with the default interpolator (null).
                recyclerView.smoothScrollBy(viewLeft, 0, null, 200);
            } else {
                recyclerView.scrollBy(viewLeft, 0);
            }
        }
    }

    /**
     * Case-sensitive: only upper-case "GET" and "HEAD" give false, so "get" gives true.
     */
    public static boolean permitsRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    /**
     * readLine strips line terminators and nothing is re-inserted, so "a\nb" becomes "ab". Decodes
     * with the platform default charset, closes inputStream through the reader, and returns null
     * on an IOException.
     */
    public static String readStreamToString(InputStream inputStream) {
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads the file at imagePath as text in the platform default charset and joins its lines
     * without terminators. A missing or unreadable file raises an IOException inside, which gives
     * null.
     */
    public static String getExifRotationSource(String imagePath) {
        BufferedReader br = null;
        try {
            File file = new File(imagePath);
            StringBuilder fileContents = new StringBuilder();
            String line;
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                fileContents.append(line);
            }
            return fileContents.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Behaves like readStreamToString: lines are joined without separators, the stream is closed
     * afterwards, and an IOException gives null.
     */
    public static String readStreamContent(InputStream inputStream) {
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Bytes come from EncryptShaderUtil.getBinFromAsset and are decoded with the platform default
     * charset. Any exception, including a null array from that call, is logged and leaves the
     * result empty, so callers can't tell a failure from an empty asset.
     */
    public static String readAssetString(String filePath) {
        String string = "";
        try {
            byte[] binFromAsset = EncryptShaderUtil.instance.getBinFromAsset(filePath);
            string = new String(binFromAsset);
        } catch (Exception e) {
            Log.e("===", "getStringFromAsset: ", e);
        }

        return string;
    }

    public static int getExifRotation(String imagePath) {
        int exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // EXIF orientation codes: 1 = normal, 3 = 180°, 6 = 90°, 8 = 270°
            int exifOrientation = exif.getAttributeInt("Orientation", 1);
            switch (exifOrientation) {
                case 6:
                    exifRotation = 90;
                    break;
                case 3:
                    exifRotation = 180;
                    break;
                case 8:
                    exifRotation = 270;
                    break;
                // Other codes, including the mirrored ones 2, 4, 5 and 7, report 0, so mirroring
                // is not reflected in the result.
                default:
                    exifRotation = 0;
                    break;
            }
        } catch (Throwable e) {
            return 0;
        }
        return exifRotation;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null-safe and idempotent: a bitmap that is already recycled is skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Drops scheme, host and port. A URL with path /a/b and query x=1 gives "/a/b?x=1"; without a
     * query only the path is returned. Both parts stay percent-encoded.
     */
    public static String buildUrlString(HttpUrl url) {
        String string = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? string + '?' + query : string;
    }

    public static Bitmap rotateBitmap(Bitmap src, int rotateDegree, boolean recycleSource) {
        if (src == null) {
            return src;
        }
        // Multiples of 360, including 0 and -360, return src as is; setHasAlpha is not applied on
        // this path.
        if (rotateDegree % 360 == 0) {
            return src;
        }
        Bitmap destBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        try {
            destBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        // On OutOfMemoryError the source comes back unrotated, so the result's orientation may not
        // match rotateDegree.
        if (destBitmap == null) {
            destBitmap = src;
        }
        // src is recycled only when a new bitmap was actually produced, so the bitmap returned is
        // never one recycled here.
        if (src != destBitmap && recycleSource) {
            recycleBitmap(src);
        }
        destBitmap.setHasAlpha(true);
        return destBitmap;
    }

    /**
     * A null view or negative index does nothing. The first scroll brings the item toward the
     * attached range. Centering is posted to the view's queue so it runs after that request is
     * handled, when findViewByPosition can return the item. If the item is still not laid out by
     * then, centerItemInView does nothing. spaceOffset is passed on as pixels.
     */
    public static void scrollAndCenterItem(final RecyclerView recyclerView, final int pageIndex, final boolean smooth, final int spaceOffset) {
        if (recyclerView == null || pageIndex < 0) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(pageIndex);
        } else {
            recyclerView.scrollToPosition(pageIndex);
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                centerItemInView(recyclerView, pageIndex, spaceOffset, smooth);
            }
        });

    }

    // inverse of linearToLog: maps y in [0, 1] back to the linear scale
    public static double logToLinear(double y) {
        // Endpoints stay fixed: y = 0 gives 0 and y = 1 gives 99 / 99 = 1. Example: y = 0.5 gives
        // (10 − 1) / 99 ≈ 0.0909, and linearToLog(0.0909) returns 0.5 again.
        return (Math.pow(100, y) - 1) / 99;
    }

    // maps x in [0, 1] onto a base-100 logarithmic scale
    public static double linearToLog(double x) {
        // Example: x = 0.5 gives log(50.5) / log(100) ≈ 0.851, so the low end of the input is
        // stretched across most of the output range.
        return Math.log(99 * x + 1) / Math.log(100);
    }

    /**
     * ViewGroups go through setGroupEnabled, so a container and all its descendants change
     * together. Null entries are skipped, and a call with no views does nothing.
     */
    public static void setViewsEnabled(boolean viewEnabled, View... views) {
        if (views.length < 1) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (view instanceof ViewGroup) {
                setGroupEnabled((ViewGroup) view, viewEnabled);
            } else {
                view.setEnabled(viewEnabled);
            }
        }
    }

    /**
     * Depth-first: sets the group itself, then recurses into child groups. Enabling a group
     * re-enables every descendant, including ones that had been disabled on their own.
     */
    public static void setGroupEnabled(ViewGroup viewGroup, boolean viewEnabled) {
        viewGroup.setEnabled(viewEnabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setGroupEnabled((ViewGroup) child, viewEnabled);
            } else {
                child.setEnabled(viewEnabled);
            }
        }
    }

    /**
     * INVISIBLE keeps each view's layout space; setViewsVisibility with GONE collapses it instead.
     */
    public static void hideViews(View... views) {
        if (views.length < 1) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * -1 in any argument keeps that side's current margin, so -1 itself can't be set. Example: (v,
     * -1, 20, -1, -1) changes only the top margin to 20. Views whose params don't carry margins
     * are left unchanged.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        left = (left == -1) ? mlp.leftMargin : left;
        top = (top == -1) ? mlp.topMargin : top;
        right = (right == -1) ? mlp.rightMargin : right;
        bottom = (bottom == -1) ? mlp.bottomMargin : bottom;

        mlp.setMargins(left, top, right, bottom);
        // Reassigning the params makes the view request a new layout, so the new margins take
        // effect.
        view.setLayoutParams(mlp);
    }

    /**
     * Only the views passed in change; unlike setGroupsSelected, children of a ViewGroup are not
     * touched.
     */
    public static void setViewsSelected(boolean selected, View... views) {
        if (views.length < 1) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setSelected(selected);
        }
    }

    public static void reportError(Exception e, RequestCallback<?> callback) {
        if (callback != null) {
            e.getMessage();
        }
    }

    /**
     * Marks each group and all its descendants, recursing with each child group as a one-element
     * array. Null groups are skipped.
     */
    public static void setGroupsSelected(boolean selected, ViewGroup... groups) {
        if (groups.length < 1) {
            return;
        }
        for (ViewGroup group : groups) {
            if (group == null) {
                continue;
            }
            group.setSelected(selected);
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setGroupsSelected(selected, (ViewGroup) child);
                } else {
                    child.setSelected(selected);
                }
            }
        }
    }

    /**
     * Cancels any running property animation first, so an earlier fade stops before this one
     * starts. Alpha is set to 1 before animating to 1, so the animation leaves alpha unchanged;
     * what happens on its callbacks, using startDelay, is up to FadeOutListenerAlt.
     * ViewPropertyAnimator starts on its own, so no start() call is needed.
     */
    public static void fadeIn(final View view, final long duration, final long startDelay) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(1f);
        view.animate().alpha(1f)
                .setDuration(duration)
                .setListener(new FadeOutListenerAlt(view, startDelay));
    }

    /**
     * Also tolerates a null array, unlike the other varargs helpers here.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        if (views == null || views.length < 1) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * Logs one analytics event when the current focus type differs from lastFocusMode.
     * lastFocusMode is not updated here, so an unchanged value logs again on every call unless the
     * caller assigns it. Types with no case, such as "focus_mode_locked", log nothing.
     */
    public static void trackFocusModeEvent() {
        String currFocusMode = CameraSettings.getFocusType();
        if (!TextUtils.equals(currFocusMode, lastFocusMode)) {
            // A null focus type that differs from lastFocusMode reaches this switch and throws
            // NullPointerException, so getFocusType has to return non-null here.
            switch (currFocusMode) {
                case "focus_mode_auto":
                    logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                            "自动对焦_打开", "1.2");
                    break;
                case "focus_mode_macro":
                    logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                            "微距对焦_打开", "1.2");
                    break;
                case "focus_mode_continuous_picture":
                    logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                            "持续对焦_打开", "1.2");
                    break;
                case "focus_mode_infinity":
                    logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                            "无穷远对焦_打开", "1.2");
                    break;
                case "focus_mode_manual2":
                    logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                            "手动对焦_打开", "1.2");
                    break;
            }
        }

    }

    /**
     * Works like fadeIn but targets finalAlpha and uses FadeOutListener. Because alpha is set to
     * finalAlpha before animating to it, the value doesn't change during the animation.
     */
    public static void fadeToAlpha(View view, final long duration, final long startDelay, final float finalAlpha) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(finalAlpha);
        view.animate().alpha(finalAlpha)
                .setDuration(duration)
                .setListener(new FadeOutListener(view, startDelay));
    }

    /**
     * Compared by trackBalanceModeEvent but not written there; it has to be assigned elsewhere for
     * repeated calls to log only on a change.
     */
    public static String lastBalanceMode;

    /**
     * Logs when the white-balance type differs from lastBalanceMode: auto and manual modes each
     * have their own event, and classification goes through WbModes.
     */
    public static void trackBalanceModeEvent() {
        String currBalanceMode = CameraSettings.getWhiteBalanceTypeForMode();
        if (!TextUtils.equals(currBalanceMode, lastBalanceMode)) {
            if (WbModes.isAuto(currBalanceMode)) {
                logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                        "自动白平衡_打开", "1.2");
            } else if (WbModes.isManual(currBalanceMode)) {
                logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                        "手动白平衡_打开", "1.2");
            } else if (WbModes.isManual(lastBalanceMode) || WbModes.isAuto(lastBalanceMode)) {
                logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据",
                        "白平衡模式_打开", "1.2");
            }
        }
    }

    /**
     * Creates missing parent directories and the file, then overwrites its contents rather than
     * appending. Returns false on IOException. An IOException rethrown unchecked by
     * ensurePathFileExists is caught here too, because the catch matches by runtime type.
     */
    public static boolean writeStringToFile(String content, String filePath) {
        boolean success = false;
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(ensurePathFileExists(filePath)));
            bufferedWriter.write(content);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Returns obj unchanged so the check can be used inline; only null throws, with message as the
     * exception text.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

    /**
     * Copies in 1 KB chunks until end of stream, then closes both streams whether the copy
     * succeeded or not, so neither can be reused. Any exception during the copy gives false, and
     * bytes already written are not removed from outputStream.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        boolean success = false;
        try {
            byte[] buffer;
            buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    public static boolean copyFile(String fromFile, String toFile) {
        boolean success = false;
        // Null paths and a missing source both return false before any stream is opened.
        if (fromFile == null || toFile == null) {
            return false;
        }
        File f = new File(fromFile);
        File fT = new File(toFile);
        if (f.exists() == false) {
            return success;
        }
        byte[] buffer;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(f);
            // ensureFileExists creates the destination's parent directories. FileOutputStream then
            // truncates any existing file, so toFile is overwritten rather than appended to.
            fos = new FileOutputStream(ensureFileExists(fT));
            buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Results of mkdirs and createNewFile are ignored; an IOException from createNewFile
     * propagates. A file with no parent, such as new File("a.txt"), is returned without being
     * created, because both steps require a parent.
     */
    public static File ensureFileExists(File file) throws IOException {
        if (file.getParent() != null && new File(file.getParent()).exists() == false) {
            new File(file.getParent()).mkdirs();
        }
        if (file.getParent() != null && file.exists() == false) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Same steps as ensureFileExists, but built from a path string, and an IOException leaves
     * without being declared in the signature.
     */
    public static File ensurePathFileExists(String filePath) {
        File file = new File(filePath);
        try {
            if (file.getParent() != null && new File(file.getParent()).exists() == false) {
                new File(file.getParent()).mkdirs();
            }
            if (file.getParent() != null && file.exists() == false) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // passed on to the caller without being declared
            throw sneakyThrow(e);
        }
        return file;
    }

    /**
     * Unlike ensureFileExists, this creates the file even when the path has no parent component.
     */
    public static File createPathFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (file.getParent() != null && new File(file.getParent()).exists() == false) {
            new File(file.getParent()).mkdirs();
        }
        if (file.exists() == false) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Returns null for a null or zero-sized bitmap and returns the input unchanged when it already
     * has the requested size. Every resizing path recycles the input once a new bitmap exists, so
     * the caller must not use bitmap afterwards unless it is the one returned.
     */
    public static Bitmap scaleCropBitmap(Bitmap bitmap, int reqWidth, int reqHeight, ScaleMode scaleMode) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        if (bitmap.getWidth() == reqWidth && bitmap.getHeight() == reqHeight) {
            return bitmap;
        }
        if (scaleMode == ScaleMode.FIT_XY) {
            // Stretches to exactly reqWidth × reqHeight, ignoring aspect ratio.
            Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
            if (bitmap != finalBitmap) {
                bitmap.recycle();
            }
            return finalBitmap;
        } else {
            Bitmap finalBitmap = null;
            Bitmap scaledBitmap = null;
            try {
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                // scale so that one side matches the requested size
                float widthScale = bmpWidth * 1.f / reqWidth;
                float heightScale = bmpHeight * 1.f / reqHeight;
                // Example: 2000×1000 into 500×500 gives widthScale 4 and heightScale 2. Ordinal 3
                // divides by the larger factor (1/4) and fits inside at 500×250. Other modes
                // divide by the smaller one (1/2), giving 1000×500, which covers the target and is
                // then cropped.
                boolean widthFullFill = (scaleMode.ordinal() == 3) ? (widthScale > heightScale)
                        : !(widthScale > heightScale);
                float scaleRatio = 1.f / (widthFullFill ? widthScale : heightScale);
                Matrix m = new Matrix();
                m.postScale(scaleRatio, scaleRatio);
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, m, true);
                if (bitmap != scaledBitmap) {
                    bitmap.recycle();
                }
                switch (scaleMode.ordinal()) {
                    case 1: {
                        // crop from the top-left corner
                        int scaledBmpWidth = scaledBitmap.getWidth();
                        int scaledBmpHeight = scaledBitmap.getHeight();
                        int startX = 0;
                        int startY = 0;
                        int width = Math.min(scaledBmpWidth, reqWidth);
                        int height = Math.min(scaledBmpHeight, reqHeight);
                        finalBitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, width, height);
                        if (scaledBitmap != finalBitmap) {
                            scaledBitmap.recycle();
                        }
                    }
                    break;
                    case 0: {
                        // crop around the center
                        int scaledBmpWidth = scaledBitmap.getWidth();
                        int scaledBmpHeight = scaledBitmap.getHeight();
                        // With the 1000×500 example, startX = (1000 − 500) / 2 = 250 and startY =
                        // 0, keeping columns 250–749.
                        int startX = (scaledBmpWidth - reqWidth) / 2;
                        int startY = (scaledBmpHeight - reqHeight) / 2;
                        int width = Math.min(scaledBmpWidth, reqWidth);
                        int height = Math.min(scaledBmpHeight, reqHeight);
                        // Math.max and Math.min keep the crop inside the bitmap when rounding
                        // leaves a scaled side slightly smaller than requested.
                        finalBitmap = Bitmap.createBitmap(scaledBitmap, Math.max(0, startX), Math.max(0, startY), width, height);
                        if (scaledBitmap != finalBitmap) {
                            scaledBitmap.recycle();
                        }
                    }
                    break;
                    case 2: {
                        // crop from the bottom-right corner
                        int scaledBmpWidth = scaledBitmap.getWidth();
                        int scaledBmpHeight = scaledBitmap.getHeight();
                        // The kept region is aligned to the far edges. With a width of 1000 and
                        // reqWidth 500, startX is 500, keeping columns 500–999.
                        int startX = scaledBmpWidth - Math.min(scaledBmpWidth, reqWidth);
                        int startY = scaledBmpHeight - Math.min(scaledBmpHeight, reqHeight);
                        int width = Math.min(scaledBmpWidth, reqWidth);
                        int height = Math.min(scaledBmpHeight, reqHeight);
                        finalBitmap = Bitmap.createBitmap(scaledBitmap, Math.max(0, startX), Math.max(0, startY), width, height);
                        if (scaledBitmap != finalBitmap) {
                            scaledBitmap.recycle();
                        }
                        break;
                    }
                    // Other ordinals, including 3, return the scaled bitmap uncropped. With
                    // ordinal 3 the result can be smaller than requested on one side, as in the
                    // 500×250 example.
                    default: {
                        finalBitmap = scaledBitmap;
                        break;
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                // After OutOfMemoryError, returns the scaled bitmap if it still exists, otherwise
                // the input; the result may not have the requested size.
                finalBitmap = (scaledBitmap != null && !scaledBitmap.isRecycled()) ? scaledBitmap : bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                finalBitmap = bitmap;
            }
            return finalBitmap;
        }
    }

    /**
     * Decodes with the caller's options and rotates when rotateDegrees isn't a multiple of 360,
     * recycling the unrotated bitmap once a new one exists. options is modified in place when
     * retrying.
     */
    public static Bitmap decodeBitmapFile(String filePath, BitmapFactory.Options options, int rotateDegrees) {
        Bitmap origin = null;
        try {
            origin = BitmapFactory.decodeFile(filePath, options);
            if (rotateDegrees % 360 != 0) {
                Bitmap dstBitmap = null;
                Matrix matrix = new Matrix();
                matrix.postRotate(rotateDegrees);
                dstBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
                if (dstBitmap == null) {
                    dstBitmap = origin;
                }

                if (origin != dstBitmap) {
                    origin.recycle();
                    origin = dstBitmap;
                }
            }
        } catch (OutOfMemoryError e) {
            // Each OutOfMemoryError raises inSampleSize by one and decodes again recursively; this
            // repeats until a decode succeeds or a different exception occurs.
            options.inSampleSize += 1;
            if (origin != null) {
                origin.recycle();
            }
            origin = decodeBitmapFile(filePath, options, rotateDegrees);
        } catch (Exception e) {
        }
        return origin;
    }

    /**
     * First decodes only the bounds, then picks a subsample factor, decodes with the EXIF rotation
     * applied, and finally scales with FIT_CENTER. If the file can't be decoded, decodeBitmapFile
     * gives null and scaleCropBitmap returns null.
     */
    public static Bitmap loadScaledBitmap(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        ScaleMode scaleMode = ScaleMode.FIT_CENTER;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int exifRotation = getExifRotation(filePath);
        // For 90° or 270° the bounds are swapped, so the size is compared in displayed orientation
        // against the requested size.
        if (exifRotation % 180 != 0) {
            int temp = options.outHeight;
            options.outHeight = options.outWidth;
            options.outWidth = temp;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            // Example: a 3000×4000 image (after the swap) with a 1080×1920 request gives
            // round(4000/1920) = 2 and round(3000/1080) = 3, so inSampleSize = 2. The smaller
            // ratio keeps the decoded image at least about as large as requested on both sides.
            inSampleSize = Math.min(heightRatio, widthRatio);
            inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;
        }
        options.inSampleSize = inSampleSize;
        bitmap = decodeBitmapFile(filePath, options, exifRotation);
        bitmap = scaleCropBitmap(bitmap, reqWidth, reqHeight, scaleMode);

        return bitmap;
    }

    /**
     * Deletes children before their directory, because File.delete fails on a non-empty directory.
     * delete results are ignored, and a path that doesn't exist is only logged.
     */
    public static void deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] childrens = f.listFiles();
                if (childrens != null) {
                    for (File file2 : childrens) {
                        deleteRecursively(file2);
                    }
                }
            }
            f.delete();
        } else {
            Log.e("Files", "file is not exist！");
        }
    }

    /**
     * An empty or null path gives false. Otherwise returns the result of File.delete, which is
     * false for a missing file or a non-empty directory.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        boolean createSuccess = false;
        if (file.delete()) {
            createSuccess = true;
        }
        return createSuccess;
    }

    public static float distance(float x, float y) {
        // Math.hypot avoids overflow in the intermediate squares; for example (3, 4) gives 5.
        return (float) Math.hypot(x, y);
    }

    public static int clamp(int value, int min, int max) {
        // If min > max, values below min return min, so clamp(5, 10, 0) gives 10.
        return value < min ? min : (value > max ? max : value);
    }

    public static String getGlErrorName(int error) {
        switch (error) {
            case 1280:
                return "GL_INVALID_ENUM";
            case 1281:
                return "GL_INVALID_VALUE";
            case 1282:
                return "GL_INVALID_OPERATION";
            case 1283:
                return "GL_STACK_OVERFLOW";
            case 1284:
                return "GL_STACK_UNDERFLOW";
            case 1285:
                return "GL_OUT_OF_MEMORY";
            case 1286:
                return "GL_INVALID_FRAMEBUFFER_OPERATION";
            case 12288:
                return "EGL_SUCCESS";
            case 12289:
                return "EGL_NOT_INITIALIZED";
            case 12290:
                return "EGL_BAD_ACCESS";
            case 12291:
                return "EGL_BAD_ALLOC";
            case 12292:
                return "EGL_BAD_ATTRIBUTE";
            case 12294:
                return "EGL_BAD_CONTEXT";
            case 12293:
                return "EGL_BAD_CONFIG";
            case 12295:
                return "EGL_BAD_CURRENT_SURFACE";
            case 12296:
                return "EGL_BAD_DISPLAY";
            case 12301:
                return "EGL_BAD_SURFACE";
            case 12297:
                return "EGL_BAD_MATCH";
            case 12300:
                return "EGL_BAD_PARAMETER";
            case 12298:
                return "EGL_BAD_NATIVE_PIXMAP";
            case 12299:
                return "EGL_BAD_NATIVE_WINDOW";
            case 12302:
                return "EGL_CONTEXT_LOST";
            default:
                // Unknown codes fall back to hex, such as 255 giving "0xff".
                return "0x" + Integer.toHexString(error);
        }
    }

    public static void applyTextView(TextView textView) {
        if (textView == null) {
            return;
        }

        AppUtil.isDisabled();
    }

    /**
     * Builds a GET request with the CDN manager's User-Agent and enqueues it on OkHttp's
     * dispatcher, so this method returns before the response arrives. HttpResponseHandler receives
     * the url, the callback and the target type. If building the request throws, for example on a
     * malformed url, the exception is swallowed and the callback is never called.
     */
    public static <T> void httpGet(String url, TypeReference<T> bean, final RequestCallback<T> callback) {
        try {
            OkHttpClient httpClient = createHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("GET", null);
            requestBuilder.addHeader("User-Agent", CdnResourceManager.getInstance().getUserAgent());
            Request request = requestBuilder.build();
            HttpResponseHandler handler = new HttpResponseHandler(url, callback, bean);
            httpClient.newCall(request).enqueue(handler);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    public static String getStringById(int id) {
        // Uses App.appContext rather than this class's appContext field.
        return App.appContext.getString(id);
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked at run time, so any Throwable, checked or
        // not, leaves here unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
