/*
 * A Runnable whose type code chooses its work: type 0 logs whether the watermark address was
 * available, and every other type shows a custom error toast about a failed video recording. The
 * toast path replaces whichever toast ToastUtil.currentToast holds, so earlier toasts are
 * cancelled first.
 */
package app.analytics;

import com.prilaren.zendavo.App;
import app.camera.support.DisplayUtil;

import app.camera.watermark.AddressFormatter;

import com.prilaren.zendavo.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 视频录制失败提示 toast，及水印地址埋点
 */
public final class RecordFailureToast implements Runnable {
    public final int type;

    public RecordFailureToast(int type) {
        this.type = type;
    }

    public  final void run() {
        // The default case is written first, but type 0 still goes to case 0; only other values
        // take the toast path.
        switch(type){
            default:
                try {
                    // The previous toast is cancelled and the new one is stored in the same static
                    // field, so the next call can cancel it in turn.
                    Toast toast = ToastUtil.currentToast;
                    if (toast != null) {
                        toast.cancel();
                    }
                    // 0 is Toast.LENGTH_SHORT; the text is empty because the inflated layout
                    // supplies the message.
                    Toast toast2 = Toast.makeText(App.appContext, "", 0);
                    toast2.setView(View.inflate(App.appContext, R.layout.toast_error, null));
                    // 17 is Gravity.CENTER, but this is overridden below by 80 (Gravity.BOTTOM)
                    // with a 100 dp offset.
                    toast2.setGravity(17, 0, 0);
                    ToastUtil.currentToast = toast2;
                    ((TextView) toast2.getView().findViewById(R.id.tv_msg)).setText("Failed to record videos. Please change the video output settings and try again.");
                    toast2.setDuration(0);
                    //gravity 位置;
                    toast2.setGravity(80, 0, DisplayUtil.dpToPx(100.0f));
                    toast2.show();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;

            case 0:
                String address = AddressFormatter.getAddress();
                // A null or empty address counts as "not obtained".
                if (TextUtils.isEmpty(address)){
                    //点开启地址但没获取
                    Analytics.logEvent("拍摄统计_水印_开启地址但没获取","1.6");
                }else {
                    //带地址。
                    Analytics.logEvent("拍摄统计_水印_带地址","1.6");
                }
                break;
        }
    }
}
