/*
 * Opens an app's store listing. It first tries a market link bound to the Play Store app; if
 * starting that throws, it opens the https listing for the same package in any app that can view
 * it.
 */
package app.camera.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.prilaren.zendavo.App;

import java.util.Locale;

public final class StoreOpener {
    public static volatile Context context = App.appContext;
    private final static String SPECIFIC_LANG_CN = "zh";
    private final static String SPECIFIC_LANG_JA = "ja";

    static {
        final String language = Locale.getDefault().toLanguageTag();
        if (!language.contains(SPECIFIC_LANG_CN)) {
            language.contains(SPECIFIC_LANG_JA);
        }
    }

    /**
     * Returns true only when the Play Store intent started; the web fallback returns false even
     * when it opens.
     */
    public static boolean openAppStore(Context context, String packageName) {
        String url = "market://details?id=" + packageName;
        Uri uri = Uri.parse(url);
        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work from a non-activity context such as the application
        // context.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String googleMarketPkg = "com.android.vending";
        // Binding to the Play Store package means that, without that app, startActivity throws and
        // the web fallback runs.
        intent1.setPackage(googleMarketPkg);
        try {
            context.startActivity(intent1);
            return true;
        } catch (Exception e) {
            Log.d("AppUtil", "moveToMarket: 没有对应的应用商店");
            e.printStackTrace();

            // No Play Store app: fall back to the store's web page
            try {
                String link = "https://play.google.com/store/apps/details?id=" + packageName;
                Uri uri2 = Uri.parse(link);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }
}
