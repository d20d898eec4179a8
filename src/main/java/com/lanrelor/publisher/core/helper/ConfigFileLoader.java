/*
 * Reads config files from the app's assets, decrypting them on request, and turns the text into
 * JSON. loadConfigJson first has SDKConfig load keyInfo, which itself calls readConfigFile, to
 * learn the file names. It then tries the plain file and falls back to the encrypted one.
 */
package com.lanrelor.publisher.core.helper;

import android.content.Context;

import com.lanrelor.publisher.core.config.SDKConfig;
import com.lanrelor.publisher.crypto.ConfigFacade;
import com.lanrelor.publisher.utils.AssetsUtil;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件加载器
 */
public class ConfigFileLoader {

    /**
     * 读取文件 encrypt == true 则为读取加密配置文件
     */
    public static String readConfigFile(Context context, String configName, boolean encrypt) {
        String content = "";
        try {
            content = AssetsUtil.getFileContent(context, configName);
            if (CommonUtil.isBlank(content)) {
                return "";
            }
            if (encrypt) {
                // The dec_key asset is loaded into the shared ConfigFacade before the content is
                // decoded. On an IOException, whatever content was read so far is returned
                // unchanged.
                InputStream is = context.getAssets().open("dec_key");
                ConfigFacade.getInstance().load(is);
                content = ConfigFacade.getInstance().getValue(content, "utf-8");
            }
        } catch (IOException e) {
            PublishLog.printStackTrace(e);
        }
        return content;
    }
    /**
     * 加载配置文件为json
     */
    public static JSONObject loadConfigJson(Context context) {
        // 加载keyInfo信息
        SDKConfig.loadKeyInfo(context);
        try {
            // 先读普通配置文件
            String content = readConfigFile(context, SDKConfig.configFileName, false);
            if (CommonUtil.isBlank(content)) {
                content = readConfigFile(context, SDKConfig.encryptConfigFileName, true);
            }
            // If both files are blank or the text is not valid JSON, the constructor throws and
            // null is returned.
            return new JSONObject(content);
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
        }
        return  null;
    }


}
