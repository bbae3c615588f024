// Stands in for Firebase Analytics' connector listener: told of logged analytics events.
package app.events;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String name, Bundle params);
}
