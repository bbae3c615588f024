/*
 * Rejects a purchase at once when any input is empty. Otherwise it rebuilds the public key from
 * its base64 X.509 form and checks the signature over the data; both false results log a warning
 * first.
 */
package security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signed data against the app's base64 RSA public key (SHA1withRSA, as Play
 * signs purchases). Also holds the distance helper the focus views call.
 */
public final class PurchaseSignatureVerifier {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws Exception {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }
        // Malformed base64 or key bytes throw here instead of returning false, so callers must
        // catch the declared Exception.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        // getBytes() uses the platform default charset, so signedData must be the exact text that
        // was signed.
        verifier.update(signedData.getBytes());
        if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
            Log.w("IABUtil/Security", "Signature verification failed.");
            return false;
        }
        return true;
    }

    /**
     * Euclidean length; for example, dx 3 and dy 4 give 5.
     */
    public static float distance(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
