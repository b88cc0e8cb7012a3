/*
 * Computes hashes of this app's signing certificates. getSignatureHash looks up a fixed package
 * name through the application context and returns a Base64 SHA-1 digest string. getAppHash hashes
 * "packageName signature" with SHA-256 and shortens it to the 11-character form used by the SMS
 * Retriever API to tie an incoming message to an app.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.fenrora.onlinevideocall.justalk.App;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AppSecretGenerator extends ContextWrapper {

    public static final String TAG = AppSecretGenerator.class.getSimpleName();

    public AppSecretGenerator(Context base) {
        super(base);
    }

    /**
     * Static, so it relies on App.getAppContext() rather than this wrapper's context; returns ""
     * if the package is not found or the digest is unavailable.
     */
    public static String getSignatureHash() {
        String strReturn = "";
        try {
            // Getting application signature
            PackageInfo packageInfo = App.getAppContext().getPackageManager().getPackageInfo("com.fenrora.onlinevideocall.justalk", PackageManager.GET_SIGNATURES);
            // strReturn is overwritten on each pass, so with several signatures the value from the
            // last one is returned.
            for (Signature signature : packageInfo.signatures) {
                // "SHA" names SHA-1 in the standard Java security providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which pads the output and ends it with a line break.
                String something = Base64.encodeToString(md.digest(), 0);

                Log.e("KeyHash", "KeyHash:" + something);
                strReturn = Base64.encodeToString(md.digest(), 0);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e1) {

        }
        return strReturn;
    }


    /**
     * computes the short hash of a package name and one of its signatures
     */
    private static String computeHash(String packageName, String signature) {
        // The hashed text is the package name, one space, then the signature's character form.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("SHA-256");
            // StandardCharsets exists only from API 19, so older versions look UTF-8 up by name;
            // both give the same bytes.
            if (Build.VERSION.SDK_INT >= 19) {
                messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            } else {
                messageDigest.update(appInfo.getBytes(Charset.forName("UTF-8")));
            }
            byte[] hashSignature = messageDigest.digest();
            // truncated to the first 9 bytes
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
            // encode into Base64
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // Nine bytes encode to exactly twelve Base64 characters (9 / 3 * 4) with no padding,
            // and the substring keeps the first eleven.
            base64Hash = base64Hash.substring(0, 11);
            Log.e(TAG, String.format("pkg: %s -- hash: %s", packageName, base64Hash));
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        // Reached only when SHA-256 is unavailable.
        return null;
    }

    /**
     * get the application hash
     */
    public String getAppHash() {
        try {
            // Uses the package of the context this wrapper was built on.
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                // toCharsString gives the signature as a hex string, and the first signature that
                // produces a hash is returned; null comes back if there are no signatures or the
                // lookup fails.
                String hash = computeHash(packageName, signature.toCharsString());
                // one hash for the package
                if (hash != null) {
                    return hash;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return null;
    }
}
