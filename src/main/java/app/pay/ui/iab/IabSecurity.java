package app.pay.ui.iab;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Google Play purchase: the purchase data must carry a valid SHA1withRSA signature of the
 * app's Play public key. Without the key or the signature nothing verifies.
 */
public class IabSecurity {
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails at once, before any crypto.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // The key must be Base64 of an X.509 encoded RSA public key.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The exact purchase JSON text is checked as UTF-8 bytes, so reformatting it breaks
            // the signature.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
