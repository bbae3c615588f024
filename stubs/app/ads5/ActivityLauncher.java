// Stand-in for Mobile Ads' activity starter (Play services ads is not served here).
package app.ads5;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
