/*
 * Computes a SHA-1 digest of the app's first signing certificate and returns it as a hex string.
 * It returns null when the package info or the digest algorithm is unavailable.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {

    public static String getSignatureHash(Context context) {
        String packageName = context.getPackageName();

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES requests the signing certificates; a missing package is only logged,
            // which leaves signatures null.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String hash = null;
        if (signatures != null) {
            // Only the first certificate in the array is hashed.
            byte[] cert = signatures[0].toByteArray();
            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey = md.digest(cert);
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < publicKey.length; i++) {
                    // Each byte becomes two characters, high nibble first: byte 0xA5 looks up
                    // HexDigits.digits indices 10 and 5, so a 20-byte SHA-1 gives 40 characters.
                    // Masking before the shift keeps negative bytes from producing negative
                    // indices.
                    char first = HexDigits.digits[(publicKey[i] & 0xf0) >> 4];
                    char second = HexDigits.digits[publicKey[i] & 0x0f];
                    hexString.append(first);
                    hexString.append(second);
                }
                hash = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

        }

        return hash;
    }


}
