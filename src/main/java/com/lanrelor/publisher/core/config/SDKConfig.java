/*
 * Holds process-wide SDK settings in static fields and builds request URLs from them. loadKeyInfo
 * reads the encrypted keyInfo asset to fill the key material, the config file names and the
 * request path. initServerConfig is accepted only once and fills the three server base URLs from a
 * serverConfig object. currentServerUrl picks one of those URLs by serverMode, and getFeedBackUrl
 * and getRequestUrl append a path to it, so both rely on the loaders having run.
 */
package com.lanrelor.publisher.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.lanrelor.publisher.core.helper.ConfigFileLoader;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfig {

    // 服务器开关状态
    public static ServerMode serverMode = ServerMode.TEST;

    // 服务器版本号
    public static int serverVersion = 1;

    // 服务器地址，调用initServerConfig方法初始化
    private static String testServerUrl;
    private static String prodServerUrl;
    private static String directServerUrl;

    /**
     * Filled only by loadKeyInfo; getRequestUrl appends it to the base URL chosen by serverMode.
     */
    private static String requestPath;
    // SDK 是否已初始化
    public static boolean sdkInited = false;

    // 服务器配置是否已初始化
    private static boolean serverConfigInited = false;

    /**
     * AES加密的key
     */
    public static String aesKey;

    /**
     * 客户端签名key
     */
    public static String clientSignKey;

    /**
     * 普通配置文件名
     */
    public static String configFileName;

    /**
     * 加密配置文件名
     */
    public static String encryptConfigFileName;

    /**
     * 获取当前的服务器地址
     */
    private static String currentServerUrl() {
        // PROD and DIRECT map to their own URLs; TEST and any other mode fall through to the test
        // URL.
        if (ServerMode.PROD == serverMode) {
            return prodServerUrl;
        }
        if (ServerMode.DIRECT == serverMode) {
            return directServerUrl;
        }
        return testServerUrl;
    }

    /**
     * 加载加密的keyInfo配置文件，获得加密key等
     */
    public static void loadKeyInfo(Context context) {
        // Runs only while configFileName is still blank, so once keyInfo has filled it, later
        // calls do nothing; a null context also skips loading.
        if (!CommonUtil.isNotBlank(configFileName) && context != null) {
            try {
                String meta = ConfigFileLoader.readConfigFile(context, "keyInfo", true);
                JSONObject json = new JSONObject(meta);
                configFileName = json.optString("configFileName");
                encryptConfigFileName = json.optString("encryptConfigFileName");
                clientSignKey = json.optString("clientSignKey");
                aesKey = json.optString("aesKey");
                requestPath = json.optString("requestPath");
            } catch (JSONException e) {
                PublishLog.printStackTrace(e);
                PublishLog.error("sdkConfig init fail !");
            }
        }
    }

    /**
     * 初始化服务器地址
     */
    public static void initServerConfig(JSONObject json) {

        // The first successful call wins; a call that throws before the flag is set can be
        // retried.
        if (serverConfigInited) {
            PublishLog.warn("initServerConfig has success, can not init again!");
            return;
        }
        try {
            JSONObject serverConfig = json.getJSONObject("serverConfig");
            if (serverConfig == null || TextUtils.isEmpty(serverConfig.toString())) {
                PublishLog.error("initServerConfig fail, serverConfig is null!");
                return;
            }
            String testUrl = serverConfig.optString("testUrl");
            // A blank entry leaves that URL at its previous value, which is null if it was never
            // set, instead of overwriting it.
            if (!CommonUtil.isBlank(testUrl)) {
                testServerUrl = testUrl;
            }
            String prodUrl = serverConfig.optString("prodUrl");
            if (!CommonUtil.isBlank(prodUrl)) {
                prodServerUrl = prodUrl;
            }
            String directUrl = serverConfig.optString("directUrl");
            if (!CommonUtil.isBlank(directUrl)) {
                directServerUrl = directUrl;
            }
            serverConfigInited = true;
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
        }
    }

    public static String getAesKey () {
        return aesKey;
    }

    /**
     * 获取客服中心地址
     */
    public static String getFeedBackUrl() {
        return currentServerUrl() + "/web/feedback/index";
    }

    /**
     * 获取当前请求地址
     */
    public static String getRequestUrl() {
        return currentServerUrl() + requestPath;
    }
}
