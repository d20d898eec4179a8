/*
 * Maps the ITapTapAdapter interface onto the TapTap SDK singleton. init has to run first:
 * hasInited reads the SDK's state and gates the pay limit check, the TDS login and achievement
 * readiness. Both login methods report the SDK's login result at once through the listener, with
 * no asynchronous step in this class.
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
import com.lanrelor.publisher.utils.PublishLog;
import com.taptap.sdk.apiadapter.TapSdk;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Delegates to the TapTap SDK, which keeps all the state. Only TapTap sign-in is offered; the
 * other TDS account kinds, identity checks and the anti-addiction token answer "not available".
 */
public class TapTapAdapter implements ITapTapAdapter {

    /**
     * Failure text shared by every call this adapter answers without reaching the SDK.
     */
    private static final String UNAVAILABLE = "not available in this app";

    /**
     * Looked up on each call rather than kept in a field.
     */
    private static TapSdk sdk() {
        return TapSdk.getInstance();
    }

    @Override
    public void init(Activity activity, String clientId, String clientToken, String serverUrl) {
        // serverUrl is not passed on; only the client id and token reach the SDK.
        sdk().init(activity, clientId, clientToken);
        // PublishLog.i prints only after setDebug(true), so without it this check leaves no trace.
        PublishLog.i("TapTap init " + (sdk().isInited() ? "success" : "fail, client token missing"));
    }

    @Override
    public void doLogin(Activity activity, TapTapLoginListener tapTapLoginListener) {
        // The login result is delivered synchronously, before doLogin returns.
        tapTapLoginListener.onSuccess(sdk().login());
    }

    @Override
    public void logout() {
        sdk().logout();
    }

    @Override
    public boolean hasInited() {
        return sdk().isInited();
    }

    @Override
    public String getAddictionToken() {
        return null;
    }

    /**
     * Without TapTap there is no limit. type is the amount of the payment.
     */
    @Override
    public void checkPayLimit(Activity activity, int type, TapTapCheckInfullLimitListener checkInfullLimitListener) {
        // Short-circuits: canPay is not called when the SDK is not initialised, and in that case
        // the payment is allowed.
        if (!hasInited() || sdk().canPay(type)) {
            checkInfullLimitListener.onSuccess(true, "", "", "", null);
            return;
        }
        // The refusal text embeds getPayLimit, read from the SDK at this moment.
        checkInfullLimitListener.onSuccess(false, "Payment limited",
                "A single payment may not exceed " + sdk().getPayLimit(), "", null);
    }

    @Override
    public void verifyIdentity(Activity activity, boolean showSwitchAccount, String userId, TapTapVerifyListener verifyListener) {
        // -1 is the only result code this method reports.
        verifyListener.onResult(-1, UNAVAILABLE);
    }

    @Override
    public void gameStart() {
        sdk().gameStart();
    }

    @Override
    public void gameEnd() {
        sdk().gameEnd();
    }

    @Override
    public void tdsTapLogin(Activity activity, TDSLoginListener tdsLoginListener) {
        if (!hasInited()) {
            tdsLoginListener.onFailed("TapTap is not initialised");
            return;
        }
        // Wraps the value returned by login in a TDSUser and reports it at once.
        tdsLoginListener.onSuccess(new TDSUser(sdk().login()));
    }

    @Override
    public void tdsThirdLogin(TdsAuthType tdsAuthType, JSONObject jsonObject, TDSLoginListener tdsLoginListener) {
        tdsLoginListener.onFailed(UNAVAILABLE);
    }

    @Override
    public void tdsBinding(TdsAuthType tdsAuthType, JSONObject jsonObject, TDSLoginListener tdsLoginListener) {
        tdsLoginListener.onFailed(UNAVAILABLE);
    }

    @Override
    public void tdsUnbound(TdsAuthType tdsAuthType, TDSUnboundListener tdsUnboundListener) {
        tdsUnboundListener.onFailed(UNAVAILABLE);
    }

    @Override
    public void tdsLogout() {
        // Makes the same SDK call as logout.
        sdk().logout();
    }

    @Override
    public void initAchieveData(TapAchieveInitDataListener listener) {
        // Achievement data counts as ready exactly when the SDK is initialised; nothing is loaded
        // here.
        listener.onResult(hasInited());
    }

    @Override
    public boolean hasAchieveDataInit() {
        return hasInited();
    }

    @Override
    public void setAchieveToast(boolean toast) {
        sdk().setToast(toast);
    }

    @Override
    public void reachAchieve(String achieveId) {
        sdk().reach(achieveId);
    }

    @Override
    public void showAchievementPage() {
        sdk().showPage();
    }

    @Override
    public void makeSteps(String achieveId, int currentSteps) {
        sdk().setSteps(achieveId, currentSteps);
    }

    @Override
    public void growSteps(String achieveId, int growSteps) {
        sdk().growSteps(achieveId, growSteps);
    }

    @Override
    public List<TapAchievementBean> getLocalAllAchievementList() {
        return achievements(false);
    }

    /** The achievements the player has made progress on. */
    @Override
    public List<TapAchievementBean> getLocalUserAchievementList() {
        return achievements(true);
    }

    /**
     * Builds a fresh list on each call from the SDK's achievements; with userOnly only those with
     * steps above zero are kept, so 0 of 5 steps is dropped and 2 of 5 is kept.
     */
    private List<TapAchievementBean> achievements(boolean userOnly) {
        List<TapAchievementBean> list = new ArrayList<>();
        for (TapSdk.Achievement a : sdk().getAchievements()) {
            if (!userOnly || a.steps > 0) {
                // Copies the fields into TapAchievementBean, so callers hold no SDK objects.
                list.add(new TapAchievementBean(a.id, a.name, a.steps, a.totalSteps, a.unlocked));
            }
        }
        return list;
    }

    @Override
    public void createNewTdsUser(TdsAuthType authType, TDSLoginListener listener) {
        listener.onFailed(UNAVAILABLE);
    }

    @Override
    public TDSUser getTdsCurrentUser() {
        // A null user id gives null rather than a TDSUser with no id.
        String userId = sdk().getUserId();
        return userId == null ? null : new TDSUser(userId);
    }
}
