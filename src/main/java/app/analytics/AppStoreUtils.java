package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.prilaren.zendavo.App;

import java.util.Locale;

public final class AppStoreUtils {

    public static volatile Context appContext = App.appContext;

    static {
        String languageTag = Locale.getDefault().toLanguageTag();
        if (!languageTag.contains("zh")) {
            languageTag.contains("ja");
        }
    }

    //跳转谷歌商城
    public static void openPlayStore(Context context) {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed because the caller may pass a non-Activity context, from which starting an
            // activity outside a new task throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean openMarket(Context context, String pkg) {
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the package pinned, a device without the Play Store app throws at startActivity, so
        // control drops to the web fallback.
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Context holderContext = App.appContext;
            Log.d("AppUtil", "moveToMarket: 没有对应的应用商店");
            e.printStackTrace();
            openPlayStore(context);
            return false;
        }
    }
}
