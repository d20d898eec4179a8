/*
 * Parses the app configuration sent by the server into typed fields and can write them back out as
 * JSON. jsonToObject lets IResponse handle the common envelope, then reads every field from the
 * nested data object. toJsonObject starts from the base class output and adds the fields at the
 * top level, plus a nested sinaParams copy of the sina values. Missing numbers read as 0 and
 * missing strings as empty, except the sina fields and dyClientKey, which stay null unless a
 * sinaParams object is present.
 */
package com.lanrelor.publisher.response;

import com.lanrelor.publisher.logic.IResponse;
import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 中心化登录获取渠道信息的返回类
 */
public class AppConfigResponse extends IResponse {
    /**
     * Set only from sinaParams, which supplies a fixed fallback when redirectUrl is absent.
     */
    private String sinaRedirectUrl;

    /**
     * Also read from sinaParams; a missing scope falls back to a fixed comma-separated permission
     * list.
     */
    private String sinaScope;

    /**
     * The taptap fields are read from the top of data, not from sinaParams.
     */
    private String taptapClientId;

    private String taptapClientToken;

    private String taptapServerUrl;
    // 支付方式UI优先级
    private int uiInfullTypePriority;
    // 登录方式UI优先级
    private int uiLoginTypePriority;
    // UI折叠方式
    private int uiTypeFold;

    // 微信APPId
    private String wxAppId;

    // 支付宝APPId
    private String aliPayAppId;

    private String qqAppId;
    // 用户协议
    private String userAgreementUrl;
    // 隐私协议
    private String privacyAgreementUrl;

    /**
     * These int fields are filled with optInt, so an absent key reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int apcId;
    private String appId;
    private int channelId;
    private String packageName;
    private int enableOfficialAccount;
    private int enableOfficialInfull;
    private int bindMobileGuideFlag;
    private int realAuthGuideFlag;
    private int setPasswordGuideFlag;
    private int loginAbilityFlag;
    private int infullAbilityFlag;
    private String mobileOneKeyAuthSecret;

    private int clientUpdateFlag;
    private String pckUrl;
    private int bindCpUserFlag;
    private int feedbackFlag;
    private String sinaAppKey;
    /**
     * Read from inside sinaParams, so it stays null whenever that object is absent.
     */
    private String dyClientKey;
    //账号注销地址
    private String accountDeleteUrl;

    private String shareSdkUrl;
    private String childProtectUrl;
    private String personalInfoUrl;

    public String getSinaRedirectUrl() {
        return sinaRedirectUrl;
    }

    public String getSinaScope() {
        return sinaScope;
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

    public int getUiInfullTypePriority() {
        return uiInfullTypePriority;
    }

    public int getUiLoginTypePriority() {
        return uiLoginTypePriority;
    }

    public int getUiTypeFold() {
        return uiTypeFold;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getAccountDeleteUrl() {
        return accountDeleteUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getAliPayAppId() {
        return aliPayAppId;
    }

    public int getApcId() {
        return apcId;
    }

    public String getAppId() {
        return appId;
    }

    public int getBindCpUserFlag() {
        return bindCpUserFlag;
    }

    public int getBindMobileGuideFlag() {
        return bindMobileGuideFlag;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChildProtectUrl() {
        return childProtectUrl;
    }

    public int getClientUpdateFlag() {
        return clientUpdateFlag;
    }

    public String getDyClientKey() {
        return dyClientKey;
    }

    public int getEnableOfficialAccount() {
        return enableOfficialAccount;
    }

    public int getEnableOfficialInfull() {
        return enableOfficialInfull;
    }

    public int getFeedbackFlag() {
        return feedbackFlag;
    }

    public int getInfullAbilityFlag() {
        return infullAbilityFlag;
    }

    public int getLoginAbilityFlag() {
        return loginAbilityFlag;
    }

    public String getMobileOneKeyAuthSecret() {
        return mobileOneKeyAuthSecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPckUrl() {
        return pckUrl;
    }

    public String getPersonalInfoUrl() {
        return personalInfoUrl;
    }

    @Override
    public void jsonToObject(JSONObject response) {
        // A null response leaves every field untouched, including the base class fields.
        if(response == null){
            return;
        }
        // The base class parses its part first, so its fields are set even if data below turns out
        // to be missing.
        super.jsonToObject(response);
        try {
            // getJSONObject throws when data is absent or not an object, and the catch then leaves
            // every field of this class at its default.
            JSONObject data = response.getJSONObject("data");
            this.apcId = data.optInt("apcId");
            this.appId = data.optString("appId");
            this.channelId = data.optInt("channelId");
            this.packageName = data.optString("packageName");
            this.enableOfficialAccount = data.optInt("enableOfficialAccount");
            this.enableOfficialInfull = data.optInt("enableOfficialInfull");
            this.bindMobileGuideFlag = data.optInt("bindMobileGuideFlag");
            this.realAuthGuideFlag = data.optInt("realAuthGuideFlag");
            this.setPasswordGuideFlag = data.optInt("setPasswordGuideFlag");
            this.loginAbilityFlag = data.optInt("loginAbilityFlag");
            this.infullAbilityFlag = data.optInt("infullAbilityFlag");

            this.uiLoginTypePriority = data.optInt("uiLoginTypePriority");
            this.uiInfullTypePriority = data.optInt("uiInfullTypePriority");
            this.uiTypeFold = data.optInt("uiTypeFold");

            this.wxAppId = data.optString("wxAppId");
            this.qqAppId = data.optString("qqAppId");
            this.aliPayAppId = data.optString("aliPayAppId");

            this.mobileOneKeyAuthSecret = data.optString("mobileOneKeyAuthSecret");
            this.clientUpdateFlag = data.optInt("clientUpdateFlag");
            this.pckUrl = data.optString("pckUrl");

            this.bindCpUserFlag = data.optInt("bindCpUserFlag");
            this.feedbackFlag = data.optInt("feedbackFlag");

            // optJSONObject returns null instead of throwing, so a response without sinaParams
            // skips this block.
            JSONObject sinaParams = data.optJSONObject("sinaParams");
            if (sinaParams != null) {
                this.sinaAppKey = sinaParams.optString("appKey");
                // The two-argument optString returns the fallback when the key is missing, so a
                // redirectUrl that is present, even an empty one, is kept.
                this.sinaRedirectUrl = sinaParams.optString("redirectUrl", "http://www.sina.com");
                this.sinaScope = sinaParams.optString("scope",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

                this.dyClientKey = sinaParams.optString("dyClientKey");
            }
            // The agreement URLs are read under userAgreementUrl and privacyAgreementUrl but
            // written by toJsonObject under agreement and policy.
            this.accountDeleteUrl = data.optString("accountDeleteUrl");
            this.userAgreementUrl = data.optString("userAgreementUrl");
            this.privacyAgreementUrl = data.optString("privacyAgreementUrl");

            this.shareSdkUrl = data.optString("shareSdkUrl");
            this.childProtectUrl = data.optString("childProtectUrl");
            this.personalInfoUrl = data.optString("personalInfoUrl");

            this.taptapClientId = data.optString("taptapClientId");
            this.taptapClientToken = data.optString("taptapClientToken");
            this.taptapServerUrl = data.optString("taptapServerUrl");
        } catch (JSONException e) {
            PublishLog.printStackTrace(e);
        }
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public int getRealAuthGuideFlag() {
        return realAuthGuideFlag;
    }

    public int getSetPasswordGuideFlag() {
        return setPasswordGuideFlag;
    }

    public String getShareSdkUrl() {
        return shareSdkUrl;
    }

    public String getSinaAppKey() {
        return sinaAppKey;
    }

    @Override
    public JSONObject toJsonObject() {
        // Builds on the base class object, so base keys stay and any same-named key written below
        // replaces them.
        JSONObject json = super.toJsonObject();
        try {
            // Fields go to the top level, not under data, so this output has a different shape
            // from what jsonToObject reads.
            json.put("apcId", apcId);
            json.put("appId", appId);
            json.put("channelId", channelId);
            json.put("packageName", packageName);
            json.put("enableOfficialAccount", enableOfficialAccount);
            json.put("enableOfficialInfull", enableOfficialInfull);
            json.put("bindMobileGuideFlag", bindMobileGuideFlag);
            json.put("realAuthGuideFlag", realAuthGuideFlag);
            json.put("setPasswordGuideFlag", setPasswordGuideFlag);
            json.put("loginAbilityFlag", loginAbilityFlag);
            json.put("infullAbilityFlag", infullAbilityFlag);

            json.put("uiLoginTypePriority", uiLoginTypePriority);
            json.put("uiInfullTypePriority", uiInfullTypePriority);
            json.put("uiTypeFold", uiTypeFold);

            json.put("wxAppId", wxAppId);
            json.put("qqAppId", qqAppId);
            json.put("aliPayAppId", aliPayAppId);


            json.put("mobileOneKeyAuthSecret", mobileOneKeyAuthSecret);
            json.put("clientUpdateFlag", clientUpdateFlag);
            json.put("pckUrl", pckUrl);

            json.put("bindCpUserFlag", bindCpUserFlag);
            json.put("feedbackFlag", feedbackFlag);
            // In org.json, putting a null value removes the key, so sina entries left null by a
            // response without sinaParams are simply left out.
            json.put("sinaAppKey", sinaAppKey);

            json.put("sinaRedirectUrl", sinaRedirectUrl);
            json.put("sinaScope", sinaScope);
            // The sina values are written twice: flat above, and nested here under the key names
            // jsonToObject expects. The nested object is added even when all three values are null
            // and it ends up empty.
            JSONObject innerJson = new JSONObject();
            innerJson.put("appKey", sinaAppKey);
            innerJson.put("redirectUrl", sinaRedirectUrl);
            innerJson.put("scope", sinaScope);
            json.put("sinaParams", innerJson);
            // Written only at the top level, not inside the nested sinaParams it was read from.
            json.put("dyClientKey", dyClientKey);
            json.put("accountDeleteUrl", accountDeleteUrl);
            json.put("agreement", userAgreementUrl);
            json.put("policy", privacyAgreementUrl);

            json.put("shareSdkUrl", shareSdkUrl);
            json.put("childProtectUrl", childProtectUrl);
            json.put("personalInfoUrl", personalInfoUrl);

            json.put("taptapClientId", taptapClientId);
            json.put("taptapClientToken", taptapClientToken);
            json.put("taptapServerUrl", taptapServerUrl);
        } catch (JSONException e) {
            // A put failure is logged, and the partly filled object is still returned.
            PublishLog.printStackTrace(e);
        }
        return json;
    }
}
