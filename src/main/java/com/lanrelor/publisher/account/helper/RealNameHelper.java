/*
 * Both checks build a REAL_NAME request, by name and ID number or by an Alipay auth code, and go
 * through verify. verify attaches the current user and sends the request. On success it stores the
 * adult flag, age and addiction limit on that user, saves it, and answers with a JSON of adultFlag
 * and age. Without a signed-in user it fails at once with the need-login text.
 */
package com.lanrelor.publisher.account.helper;

import android.app.Activity;

import com.lanrelor.publisher.GaiaPublishManager;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;
import com.lanrelor.publisher.request.AccountRequest;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name checks of the signed-in user.
 */
public class RealNameHelper {

    /** Alipay auth can run: an Alipay app id in the app config and the Alipay adapter present. */
    public static boolean isAliAuthAvailable(Activity activity) {
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        // Needs a config, a non-blank Alipay app id in it, and an Alipay adapter. The activity
        // argument is not consulted.
        return null != config && CommonUtil.isNotBlank(config.getAliPayAppId()) && null != GaiaPublishManager.getAliPayAdapter();
    }

    /** The server checks the name and ID number; success updates the current user and gives {adultFlag, age}. */
    public static void verifyIdInfo(String realName, String idCardNo, PublishVerifyIdListener listener) {
        verify(new AccountRequest(AccountRequest.REAL_NAME).put("realName", realName).put("idCardNo", idCardNo), listener);
    }

    /** The same check with the code of an Alipay auth: the server takes the identity Alipay certified. */
    public static void verifyAliAuthCode(String authCode, PublishVerifyIdListener listener) {
        verify(new AccountRequest(AccountRequest.REAL_NAME).put("authCode", authCode), listener);
    }

    private static void verify(AccountRequest request, final PublishVerifyIdListener listener) {
        final UserAuthInfo user = SessionManager.getCurrUserInfo();
        // With no session, fails synchronously and sends no request.
        if (user == null) {
            listener.onFailed(GaiaPublishManager.getInstance().getContext()
                    .getString(RViewHelper.getStringIdByName("gpa_login_tips_need_login")));
            return;
        }
        request.user(user).send(new AccountRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optInt gives 0 and optString an empty string for missing fields, so a reply
                // without adultFlag stores 0.
                user.setVerified(data.optInt("adultFlag"), data.optInt("age"), data.optString("addictLimit"));
                // The user object is SessionManager's current user, so the in-memory session
                // already holds the new values. save writes them to the last login and the cache.
                SessionManager.save(user);
                JSONObject result = new JSONObject();
                try {
                    // Read back from the user, so the answer shows the values as setVerified
                    // stored them. A JSONException is only logged, and the listener still receives
                    // the object.
                    result.put("adultFlag", user.getAdultFlag()).put("age", user.getAge());
                } catch (JSONException e) {
                    PublishLog.printStackTrace(e);
                }
                listener.onSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                listener.onFailed(msg);
            }
        });
    }
}
