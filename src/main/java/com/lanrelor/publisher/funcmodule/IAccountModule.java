/*
 * Contract for the account, achievement, floating-view and notice functions, which AccountModule
 * carries out by pure delegation. Callers hold this type, so the helper behind each method can
 * change without touching them.
 */
package com.lanrelor.publisher.funcmodule;

import android.app.Activity;
import android.os.Handler;

import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.constant.RealNameStartWay;
import com.lanrelor.publisher.core.listener.BindTapAppAccountListener;
import com.lanrelor.publisher.core.listener.PublishBindCpUserListener;
import com.lanrelor.publisher.core.listener.PublishBindMobileListener;
import com.lanrelor.publisher.core.listener.PublishExchangeAccountListener;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.core.listener.PublishLogoutListener;
import com.lanrelor.publisher.core.listener.PublishResetPwdListener;
import com.lanrelor.publisher.core.listener.PublishSwitchAccountListener;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;

import java.util.List;

import org.json.JSONObject;

public interface IAccountModule {

    void bindCpUser(Activity activity, PublishBindCpUserListener listener, int cpUserId, String userToken, String userName);

    void bindMobile(Activity activity, PublishBindMobileListener listener);

    void bindTapAppAccount(Activity activity, BindTapAppAccountListener listener);

    void exchangeAccount(Activity activity, PublishExchangeAccountListener listener);

    boolean getBindTapAccountStatus();

    List<TapAchievementBean> getLocalAllAchievementList();

    List<TapAchievementBean> getLocalUserAchievementList();

    void growSteps(String id, int steps);

    /**
     * The implementation logs an error when no floating view exists, while showGaiaFloatingView
     * ignores that case silently.
     */
    void hideGaiaFloatingView();

    void login(Activity activity, PublishLoginListener listener);

    /**
     * AccountModule names this parameter type; the value is forwarded as the logout type
     * unchanged.
     */
    void logout(Activity activity, PublishLogoutListener listener, int logoutType);

    void makeSteps(String id, int steps);

    /**
     * Takes no listener, so no outcome is returned to the caller.
     */
    void openDelAccount(Activity activity);

    void openPersonalCenter(Activity activity);

    /**
     * Implemented through AccountManager.loginAuthorized, not the plain login path.
     */
    void randomLogin(Activity activity, PublishLoginListener listener);

    void reachAchieve(String id);

    void refreshFloatViewOrientation(Activity activity, int orientation);

    /**
     * Implemented by opening the login flow through loginWithLoginActivity; there is no separate
     * registration call.
     */
    void register(Activity activity, PublishLoginListener listener);

    void resetPassword(Activity activity, PublishResetPwdListener listener);

    void setAchieveToast(boolean consoleAchievementToast);

    void setEventCallback(Handler.Callback eventCallback);

    void setLoginCpUserId(int userId);

    void setSwitchAccountListener(PublishSwitchAccountListener listener);

    void showAchievementPage();

    void showGaiaFloatingView();

    /**
     * Takes no argument: the implementation always passes true to LoginNoticeHelper.
     */
    void showLoginChildNotice();

    /**
     * Implemented through AccountManager.verifyRealName with all four arguments unchanged.
     */
    void verifiedInfo(Activity activity, PublishVerifyIdListener listener, RealNameStartWay type, JSONObject object);
}
