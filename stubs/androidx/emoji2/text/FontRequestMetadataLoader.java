// Stands in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader, which the served
// library keeps private: the members app.task.ActionRunnable case 4 uses. No font provider is
// reached here, so retrieveFontInfo fails and the caller reports onFailed.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

public final class FontRequestMetadataLoader {
    public final Object mLock = new Object();
    public Context mContext;
    public EmojiCompat.MetadataRepoLoaderCallback mCallback;

    public FontsContractCompat.FontInfo retrieveFontInfo() {
        throw new IllegalStateException("no font provider");
    }

    public void cleanUp() {
        synchronized (mLock) {
            mCallback = null;
        }
    }
}
