// Stand-in for Firebase Crashlytics' analytics event-logger interface (obfuscated as i4.a_2;
// Firebase is not served here): the one member the app implements, a(Bundle).
package i4;

import android.os.Bundle;

public interface a_2 {
    void a(Bundle bundle);
}
