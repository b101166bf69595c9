/*
 * Replaces the Alipay SDK's helpers for its sign-in web page (no registry serves the SDK).
 * Working replacement of the few helpers called: url check, user agent suffix, installed app
 * lookup and an APK's signature, all read from the platform.
 */
package com.alipay.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class SdkUtil {

    private SdkUtil() {
    }

    /** An installed app: its APK's path and its version name. */
    public static final class AppInfo {
        public final String path;
        public final String versionName;

        public AppInfo(String path, String versionName) {
            this.path = path;
            this.versionName = versionName;
        }
    }

    /** True for an http or https url with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    public static String getUserAgentSuffix(Context context) {
        return " AlipaySDK-stand-in (" + context.getPackageName() + ")";
    }

    /** The installed package, or null when it is not installed. */
    public static AppInfo getAppInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new AppInfo(info.applicationInfo == null ? null : info.applicationInfo.sourceDir, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The public key that signed the APK at path, as hex text (an RSA key's modulus); null when
     * the APK is unsigned or cannot be read.
     */
    public static String getSignature(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            JarFile jar = new JarFile(path);
            try {
                JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
                if (entry == null) {
                    return null;
                }
                // Certificates are known only once the entry has been read to its end.
                InputStream in = jar.getInputStream(entry);
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                }
                in.close();
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null || certificates.length == 0) {
                    return null;
                }
                PublicKey key = certificates[0].getPublicKey();
                if (key instanceof RSAPublicKey) {
                    return ((RSAPublicKey) key).getModulus().toString(16);
                }
                return new BigInteger(1, key.getEncoded()).toString(16);
            } finally {
                jar.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
