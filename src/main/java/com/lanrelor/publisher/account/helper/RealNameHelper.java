package com.lanrelor.publisher.account.helper;

import android.app.Activity;

import com.lanrelor.publisher.GaiaPublishManager;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;
import com.lanrelor.publisher.request.AccountRequest;
import com.lanrelor.publisher.utils.PublishLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name checks of the signed-in user.
 */
public class RealNameHelper {

    public static boolean isAliAuthAvailable(Activity activity) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }

    /** The server checks the name and ID number; success updates the current user and gives {adultFlag, age}. */
    public static void verifyIdInfo(String realName, String idCardNo, final PublishVerifyIdListener listener) {
        final UserAuthInfo user = SessionManager.getCurrUserInfo();
        if (user == null) {
            listener.onFailed(GaiaPublishManager.getInstance().getContext()
                    .getString(RViewHelper.getStringIdByName("gpa_login_tips_need_login")));
            return;
        }
        new AccountRequest(AccountRequest.REAL_NAME).user(user).put("realName", realName).put("idCardNo", idCardNo)
                .send(new AccountRequest.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        user.setVerified(data.optInt("adultFlag"), data.optInt("age"), data.optString("addictLimit"));
                        SessionManager.save(user);
                        JSONObject result = new JSONObject();
                        try {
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
