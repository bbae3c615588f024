/*
 * Serves two unrelated roles, and the constructor used decides which one, recorded in kind. As a
 * reward listener (kind 0) it holds an AdLoader and an ExternalOfferHandler; it shows the unlock
 * success dialog and then preloads the next ad. As a matrix (kind 3) it holds a 4x4 float array
 * plus a direct, native-order FloatBuffer copy of it for OpenGL. payload and target are untyped,
 * so each method casts them to what its constructor stored.
 */
package ads.loader;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.dialog.FilterUnlockDialog;
import app.screen.ExternalOfferHandler;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public final class GlMatrix implements OnUserEarnedRewardListener {

    public Object payload;
    public Object target;
    public final int kind;


    public GlMatrix(AdLoader loader, ExternalOfferHandler ad) {
        this.kind = 0;
        this.target = loader;
        this.payload = ad;

    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        // These casts hold only for instances built by the two-argument constructor; on any other
        // instance they throw ClassCastException.
        ExternalOfferHandler handler = (ExternalOfferHandler) this.payload;
        AdLoader loader = (AdLoader) target;
        ((FilterUnlockDialog) handler.source).showUnlockSuccessDialog();
        loader.rewardedAd = null;           // 生成新的广告。。
        loader.loadAd();

    }

    public GlMatrix() {
        this.kind = 3;
        float[] identity = new float[16];
        payload = identity;
        Matrix.setIdentityM(identity, 0);
        FloatBuffer buffer = ByteBuffer.allocateDirect(16 * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        target = buffer;
        // Rewinding to 0 lets a reader take all 16 floats from the start of the buffer.
        buffer.put(identity).position(0);

    }

    /**
     * Sets only kind, so payload and target stay null and rotate cannot be used on this instance.
     */
    public GlMatrix(final int kind) {
        this.kind = kind;
    }

    /**
     * Post-multiplies translate(0.5, 0.5), rotate about z by angle degrees, then translate back,
     * which rotates about the point (0.5, 0.5). It then copies the array into the buffer again. It
     * needs the no-argument constructor.
     */
    public void rotate(float angle) {
        final float[] mat = (float[]) this.payload;

        Matrix.translateM(mat, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(mat, 0, angle, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(mat, 0, -0.5f, -0.5f, 0.0f);

        ((FloatBuffer) this.target).put(mat).position(0);
    }
    @Override
    public String toString() {
        // Only kind 3 prints the matrix values; every other kind falls back to Object's default
        // text.
        switch (kind) {
            case 3:
                return "GLMatrix{" +
                        "mat=" + Arrays.toString((float[]) payload) +
                        "}";
            default:
                return super.toString();
        }
    }

}
