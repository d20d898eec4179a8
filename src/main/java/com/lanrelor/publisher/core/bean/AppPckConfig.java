/*
 * Builds the app config either from a server AppConfigResponse or from local config text, then
 * fills three local-only values from that text. fromJson feeds the local object through the same
 * response parser as a server reply, so both sources yield the same set of server fields.
 * fromResponse only copies those server fields, and mergeLocalConfig adds the rest. Once built,
 * the object changes only through mergeLocalConfig.
 */
package com.lanrelor.publisher.core.bean;

import com.lanrelor.publisher.response.AppConfigResponse;
import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's config: the server's values, with the local-only ones (screen orientation, one-key
 * mobile login, float view type) kept from the local config file.
 */
public class AppPckConfig {

    private int apcId;
    private String appId;
    private int channelId;
    private String packageName;
    private String wxAppId;
    private String qqAppId;
    /**
     * PayModule.openPayPage offers Alipay only when this value is not blank.
     */
    private String aliPayAppId;
    private String sinaAppKey;
    private String sinaRedirectUrl;
    private String sinaScope;
    private String dyClientKey;
    private String taptapClientId;
    private String taptapClientToken;
    private String taptapServerUrl;
    private int clientUpdateFlag;
    private String pckUrl;
    private int bindCpUserFlag;
    private String userAgreementUrl;
    private String privacyAgreementUrl;
    private String accountDeleteUrl;
    private String childProtectUrl;
    private String personalInfoUrl;

    // local only
    private int screenOrientation;
    /**
     * Like the other two local-only fields, read with optInt, so an absent or non-numeric key
     * leaves 0.
     */
    private int mobileOneKeyAuthFlag;
    private int popType;

    /**
     * The local file holds the same keys as the server's "data" object, plus the local-only ones.
     */
    public static AppPckConfig fromJson(String json) {
        try {
            AppConfigResponse response = new AppConfigResponse();
            // Wrapping the local object under "data" makes it look like a server reply:
            // {"appId":"a"} is parsed as {"data":{"appId":"a"}}, so the server field names apply
            // unchanged.
            response.jsonToObject(new JSONObject().put("data", new JSONObject(json)));
            AppPckConfig config = fromResponse(response);
            // The parsed response carries no local-only values, so they are read from the same
            // text afterwards, and the text is parsed a second time.
            config.mergeLocalConfig(json);
            return config;
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Copies each server field one to one. The local-only fields stay 0 here, so a config built
     * only from a reply reports 0 for orientation, the one-key flag and popType until
     * mergeLocalConfig runs.
     */
    public static AppPckConfig fromResponse(AppConfigResponse response) {
        AppPckConfig config = new AppPckConfig();
        config.apcId = response.getApcId();
        config.appId = response.getAppId();
        config.channelId = response.getChannelId();
        config.packageName = response.getPackageName();
        config.wxAppId = response.getWxAppId();
        config.qqAppId = response.getQqAppId();
        config.aliPayAppId = response.getAliPayAppId();
        config.sinaAppKey = response.getSinaAppKey();
        config.sinaRedirectUrl = response.getSinaRedirectUrl();
        config.sinaScope = response.getSinaScope();
        config.dyClientKey = response.getDyClientKey();
        config.taptapClientId = response.getTaptapClientId();
        config.taptapClientToken = response.getTaptapClientToken();
        config.taptapServerUrl = response.getTaptapServerUrl();
        config.clientUpdateFlag = response.getClientUpdateFlag();
        config.pckUrl = response.getPckUrl();
        config.bindCpUserFlag = response.getBindCpUserFlag();
        config.userAgreementUrl = response.getUserAgreementUrl();
        config.privacyAgreementUrl = response.getPrivacyAgreementUrl();
        config.accountDeleteUrl = response.getAccountDeleteUrl();
        config.childProtectUrl = response.getChildProtectUrl();
        config.personalInfoUrl = response.getPersonalInfoUrl();
        return config;
    }

    /**
     * Takes from the local file the values the server does not send.
     */
    public void mergeLocalConfig(String json) {
        try {
            JSONObject local = new JSONObject(json);
            // optInt yields 0 for a missing key, so merging text that lacks one of these keys
            // resets that field to 0 rather than keeping its old value.
            screenOrientation = local.optInt("screenOrientation");
            mobileOneKeyAuthFlag = local.optInt("mobileOneKeyAuthFlag");
            popType = local.optInt("popType");
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
        }
    }

    public int getApcId() {
        return apcId;
    }

    public String getAppId() {
        return appId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getAliPayAppId() {
        return aliPayAppId;
    }

    public String getSinaAppKey() {
        return sinaAppKey;
    }

    public String getSinaRedirectUrl() {
        return sinaRedirectUrl;
    }

    public String getSinaScope() {
        return sinaScope;
    }

    public String getDyClientKey() {
        return dyClientKey;
    }

    public String getTaptapClientId() {
        return taptapClientId;
    }

    public String getTaptapClientToken() {
        return taptapClientToken;
    }

    public String getTaptapServerUrl() {
        return taptapServerUrl;
    }

    public int getClientUpdateFlag() {
        return clientUpdateFlag;
    }

    public String getPckUrl() {
        return pckUrl;
    }

    public int getBindCpUserFlag() {
        return bindCpUserFlag;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getAccountDeleteUrl() {
        return accountDeleteUrl;
    }

    public String getChildProtectUrl() {
        return childProtectUrl;
    }

    public String getPersonalInfoUrl() {
        return personalInfoUrl;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getMobileOneKeyAuthFlag() {
        return mobileOneKeyAuthFlag;
    }

    public int getPopType() {
        return popType;
    }
}
