// Stands in for a Mobile Ads internal event payload (Play services ads is not served here): an
// event with the two objects it refers to.
package app.media;

import com.google.android.gms.internal.ads.I3_2;
import com.google.android.gms.internal.ads.pV;
import com.google.android.gms.internal.ads.pW;

public final class SessionRef {
    public final pW event;
    public final I3_2 source;
    public final pV session;

    public SessionRef(pW event, I3_2 source, pV session) {
        this.event = event;
        this.source = source;
        this.session = session;
    }
}
