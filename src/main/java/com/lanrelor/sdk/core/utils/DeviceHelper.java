/*
 * Reads details of the running app's own package: version code and name, PackageInfo with
 * signatures, package name, PackageManager, and the SHA-1 of the signing certificate. Each getter
 * first looks in CacheHelper under its own key and queries the PackageManager only when the cached
 * value is missing or of the wrong type, then stores what it computed. getSignatureSha1 builds on
 * getPackageInfo, which in turn uses getPackageName and getPackageManager, so one first call fills
 * several cache entries.
 */
package com.lanrelor.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.lanrelor.orion.hx.cache.CacheHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceHelper {

    public static int getAppVersionCode(Context context) {
        // 优先读取缓存结果
        Object result = CacheHelper.get("app.version.code", null);
        // On NameNotFoundException, 0 is stored and returned; because 0 is an Integer, later calls
        // return the cached 0 without asking again.
        int versionCode = 0;
        if (result instanceof Integer) {
            versionCode = (int) result;
        } else {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogHelper.error("DeviceHelper getAppVersionCode error", e);
            }
            CacheHelper.put("app.version.code", versionCode);
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context) {
        Object result = CacheHelper.get("app.version.name", null);
        // A null versionName from the package is stored as "", so callers never get null.
        String versionName = "";
        if (result instanceof String) {
            versionName = (String) result;
        } else {
            try {
                String packageVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (packageVersionName != null) {
                    versionName = packageVersionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogHelper.error("DeviceHelper getAppVersionName error: ", e);
            }
            CacheHelper.put("app.version.name", versionName);
        }

        return versionName;
    }

    public static PackageInfo getPackageInfo(Context context) {
        // 优先读取缓存结果
        Object result = CacheHelper.get("package.info", null);
        // When the manager is null or the name is empty, null is stored; a null cached value fails
        // the instanceof test, so the lookup runs again on the next call.
        PackageInfo packageInfo = null;
        if (result instanceof PackageInfo) {
            packageInfo = (PackageInfo) result;
        } else {
            String packageName = getPackageName(context);
            PackageManager packageManager = getPackageManager(context);
            if (packageManager != null && !StringHelper.isRealEmpty(packageName)) {
                try {
                    // GET_SIGNATURES is needed to fill packageInfo.signatures, which
                    // getSignatureSha1 reads.
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                } catch (PackageManager.NameNotFoundException e) {
                    LogHelper.printStackTrace(e);
                }
            }
            CacheHelper.put("package.info", packageInfo);
        }
        return packageInfo;
    }

    public static PackageManager getPackageManager(Context context) {
        Object result = CacheHelper.get("package.manager", null);
        PackageManager pkgManager;

        if (result instanceof PackageManager) {
            pkgManager = (PackageManager) result;
        } else {
            // context is dereferenced only when nothing usable is cached, so a null context throws
            // on a first call but not once a manager is stored.
            pkgManager = context.getPackageManager();
            CacheHelper.put("package.manager", pkgManager);
        }
        return pkgManager;
    }

    public static String getPackageName(Context context) {
        Object result = CacheHelper.get("package.name", null);
        String packageName;

        if (result instanceof String) {
            packageName = (String) result;
        } else {
            String pkgName = context.getPackageName();

            if (pkgName == null) {
                packageName = "";
            } else {
                packageName = pkgName;
            }
            CacheHelper.put("package.name", packageName);
        }

        return packageName;
    }

    public static String getSignatureSha1(Context context) {
        Object result = CacheHelper.get("package.signature", null);
        String signatureSha1;
        if (result instanceof String) {
            signatureSha1 = (String) result;
        } else {
            PackageInfo packageInfo;
            byte[] cert;

            packageInfo = getPackageInfo(context);
            signatureSha1 = "";

            if (packageInfo != null) {
                Signature[] packageSignatures = packageInfo.signatures;
                // Only the first signature in the array is hashed.
                cert = packageSignatures[0].toByteArray();

                // 先用SHA1算法处理,如果失败则直接返回空串
                MessageDigest algorithm;
                try {
                    algorithm = MessageDigest.getInstance("SHA1");
                    byte[] signatures = algorithm.digest(cert);
                    StringBuilder hexString = new StringBuilder();
                    // Each digest byte becomes two uppercase hex digits, joined by colons: bytes
                    // 0x0A and 0xFF give "0A:FF", and a 20-byte SHA-1 digest gives a 59-character
                    // string.
                    for (int i = 0; i < signatures.length; i++) {
                        String appendString = Integer.toHexString(0xFF & signatures[i]).toUpperCase(Locale.US);
                        if (i != 0) {
                            hexString.append(":");
                        }
                        // toHexString drops leading zeros, so a one-digit result such as "A" is
                        // padded to "0A".
                        if (1 == appendString.length()) {
                            hexString.append("0");
                        }
                        hexString.append(appendString);
                    }
                    signatureSha1 = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    LogHelper.printStackTrace(e);
                }
            }

            // "" is stored when there is no PackageInfo or no SHA1 algorithm; since "" is a
            // String, later calls return it straight from the cache.
            CacheHelper.put("package.signature", signatureSha1);
        }
        return signatureSha1;
    }
}
