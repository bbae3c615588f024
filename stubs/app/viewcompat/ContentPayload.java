// Stands in for AndroidX core's ContentInfoCompat and its builders: a clip with its source, link and extras.
package app.viewcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentPayload {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    ContentPayload(ClipData clip, int source, Uri linkUri, Bundle extras) {
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
    }

    public interface Builder {
        void setLinkUri(Uri uri);

        void setExtras(Bundle extras);

        ContentPayload build();
    }

    public static class LegacyBuilder implements Builder {
        public ClipData clip;
        public int source;
        public Uri linkUri;
        public Bundle extras;

        @Override
        public void setLinkUri(Uri uri) {
            linkUri = uri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public ContentPayload build() {
            // build checks neither clip nor source, unlike ContentInfoCompat, which rejects a null
            // clip and an out-of-range source.
            return new ContentPayload(clip, source, linkUri, extras);
        }
    }

    public static final class PlatformBuilder extends LegacyBuilder {
        public PlatformBuilder(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }
    }
}
