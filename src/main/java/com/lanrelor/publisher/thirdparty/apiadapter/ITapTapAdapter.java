/*
 * Declares the TapTap-facing operations behind one adapter: SDK init with client id, token and
 * server URL, login and logout, a pay-limit check, identity verification, game start and end, TDS
 * user login, binding and unbinding by auth type, and achievement data, steps and page. Most calls
 * return void and report through the listener argument. hasInited, hasAchieveDataInit,
 * getAddictionToken, the two achievement list getters and getTdsCurrentUser return their values
 * directly.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;

import com.lanrelor.publisher.core.bean.TDSUser;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.constant.taptap.TdsAuthType;
import com.lanrelor.publisher.core.listener.taptap.TDSLoginListener;
import com.lanrelor.publisher.core.listener.taptap.TDSUnboundListener;
import com.lanrelor.publisher.core.listener.taptap.TapAchieveInitDataListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapCheckInfullLimitListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapLoginListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapVerifyListener;

import java.util.List;

import org.json.JSONObject;

public interface ITapTapAdapter {


    void init(Activity activity, String clientId, String clientToken, String serverUrl);


    void doLogin(Activity activity, TapTapLoginListener tapTapLoginListener);

    void logout();

    boolean hasInited();


    String getAddictionToken();

    /**
     * type is a bare int with no declared range here. The outcome comes back through the listener.
     */
    void checkPayLimit(Activity activity, int type, TapTapCheckInfullLimitListener checkInfullLimitListener);

    void verifyIdentity(Activity activity, boolean showSwitchAccount, String userId, TapTapVerifyListener verifyListener);

    void gameStart();

    void gameEnd();

    void tdsTapLogin(Activity activity, TDSLoginListener tdsLoginListener);

    void tdsThirdLogin(TdsAuthType tdsAuthType, JSONObject jsonObject, TDSLoginListener tdsLoginListener);

    void tdsBinding(TdsAuthType tdsAuthType, JSONObject jsonObject, TDSLoginListener tdsLoginListener);

    void tdsUnbound(TdsAuthType tdsAuthType, TDSUnboundListener tdsUnboundListener);

    void tdsLogout();


    /**
     * Achievement data is loaded through a listener, while hasAchieveDataInit answers the same
     * question synchronously.
     */
    void initAchieveData(TapAchieveInitDataListener listener);

    boolean hasAchieveDataInit();

    void setAchieveToast(boolean toast);

    void reachAchieve(String achieveId);

    void showAchievementPage();

    void makeSteps(String achieveId,int currentSteps);

    void growSteps(String achieveId,int growSteps);

    /**
     * Both lists are returned directly from local data, with no listener involved.
     */
    List<TapAchievementBean> getLocalAllAchievementList();
    List<TapAchievementBean> getLocalUserAchievementList();

    void createNewTdsUser(TdsAuthType authType, TDSLoginListener listener);


    TDSUser getTdsCurrentUser();


}
