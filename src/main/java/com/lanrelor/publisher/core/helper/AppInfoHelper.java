/*
 * Keeps app-level state in static fields: the parsed AppPckConfig, two login flags, a CP channel
 * id and the hex SHA-1 of the signing certificate. initAppPckConfig builds the package config from
 * JSON and parses only on its first call. initAppConfig builds it from a server AppConfigResponse,
 * always replaces it, and then merges in the local config loaded by ConfigFileLoader. Getters that
 * read the config return 0 or an empty string before either has run.
 */
package com.lanrelor.publisher.core.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.response.AppConfigResponse;
import com.lanrelor.publisher.utils.PublishLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONObject;

/**
* 帮助获取渠道对应的信息
 */
public class AppInfoHelper {

    public static AppPckConfig initAppPckConfig(JSONObject json) {
        // Once cached, later JSON is ignored; initAppConfig is the only shown path that replaces
        // the cached config.
        if (appPckConfig != null) {
            return appPckConfig;
        }
        appPckConfig = AppPckConfig.fromJson(json.toString());
        return appPckConfig;
    }

    public static void disableVerifyIdAtLogin(){
        verifyIdAtLogin = false;
    }

    public static void setCpChannelId(int cpId) {
        cpChannelId = cpId;
    }

    /**
     * 该Flag为True时客户端走随机用户登录
     */
    private static boolean randomLoginEnabled = false;

    /**
     * 登录时是否校验身份
     */
    private static boolean verifyIdAtLogin = true;

    private static int cpChannelId = 0;

    private static AppPckConfig appPckConfig;

    private static String signatureSha1;

    /**
     * 加载签名SHA1信息
     */
    public static void loadSignatureSha1(Context context) {
        // Computed once: a non-empty cached value or a null context returns early.
        if (!TextUtils.isEmpty(signatureSha1) || context == null) {
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF maps a negative byte to 0–255, and single digits get a leading
                // zero, so byte -1 becomes "FF" and 10 becomes "0A". The 20-byte SHA-1 gives 20
                // pairs joined by 19 colons.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (i != 0) {
                    hexString.append(":");
                }
                if (1 == appendString.length()) {
                    hexString.append("0");
                }
                hexString.append(appendString);
            }
            signatureSha1 = hexString.toString();
        } catch (PackageManager.NameNotFoundException e) {
            PublishLog.printStackTrace(e);
        } catch (NoSuchAlgorithmException e) {
            PublishLog.printStackTrace(e);
        }
    }

    /**
     * 初始化appPckConfig信息
     */
    public static void initAppConfig(AppConfigResponse response,Context context) {
        if (response == null) {
            return;
        }
        // Replaces any config cached by initAppPckConfig; local file values are merged on top only
        // when the file parsed to non-empty JSON.
        appPckConfig = AppPckConfig.fromResponse(response);
        JSONObject configJson = ConfigFileLoader.loadConfigJson(context);
        if (configJson != null && !TextUtils.isEmpty(configJson.toString())) {
            appPckConfig.mergeLocalConfig(configJson.toString());
        }
    }

    public static String getSignatureSha1() {
        return signatureSha1;
    }

    /**
     * 设置该渠道为开启随机登录模式.
     */
    public static void enableRandomLogin() {
        randomLoginEnabled = true;
    }

    /**
     * 判断当前该渠道是否为随机登录模式
     */
    public static boolean checkRandomLogin() {
        return randomLoginEnabled;
    }

    public static boolean checkVerifyIdAtLogin() {
        return verifyIdAtLogin;
    }

    public static int getApcId() {
        if (appPckConfig == null) {
            return 0;
        }
        return appPckConfig.getApcId();
    }

    public static AppPckConfig getAppPckConfig() {
        return appPckConfig;
    }

    public static int getCpChannelId(){
        return cpChannelId;
    }

    public static String getPackageName() {
        if (appPckConfig == null) {
            return "";
        }
        return appPckConfig.getPackageName();
    }
}
