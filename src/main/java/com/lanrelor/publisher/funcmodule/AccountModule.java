/*
 * Carries out the account, achievement and floating-view calls of IAccountModule by forwarding
 * each one to a helper. The AccountManager singleton handles login, logout, binding, account
 * exchange, deletion, password reset and real-name checks. The static AchievementHelper handles
 * achievements and Tap account binding, FloatViewHelper handles the floating view and personal
 * center, and LoginNoticeHelper handles the child notice. No fields are kept, so all state lives
 * in those helpers, and arguments pass through unchanged.
 */
package com.lanrelor.publisher.funcmodule;

import android.app.Activity;
import android.os.Handler;

import com.lanrelor.publisher.account.AccountManager;
import com.lanrelor.publisher.account.helper.AchievementHelper;
import com.lanrelor.publisher.account.helper.FloatViewHelper;
import com.lanrelor.publisher.account.helper.LoginNoticeHelper;
import com.lanrelor.publisher.account.view.floatpop.GaiaFloatView;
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
import com.lanrelor.publisher.utils.PublishLog;

import java.util.List;

import org.json.JSONObject;

public class AccountModule implements IAccountModule {

    /**
     * cpUserId, userToken and userName are handed over in the same order, with no checks made
     * here.
     */
    @Override
    public void bindCpUser(Activity activity, PublishBindCpUserListener listener, int cpUserId, String userToken, String userName) {
        AccountManager.getInstance().bindCpUser(activity, listener, cpUserId, userToken, userName);
    }

    @Override
    public void bindMobile(Activity activity, PublishBindMobileListener listener) {
        AccountManager.getInstance().bindMobile(activity, listener);
    }

    @Override
    public void bindTapAppAccount(Activity activity, BindTapAppAccountListener listener) {
        AchievementHelper.bindTapAppAccount(activity, listener);
    }

    @Override
    public void exchangeAccount(Activity activity, PublishExchangeAccountListener listener) {
        AccountManager.getInstance().exchangeAccount(activity, listener);
    }

    @Override
    public boolean getBindTapAccountStatus() {
        return AchievementHelper.getBindTapAccountStatus();
    }

    /**
     * The list comes straight from AchievementHelper, with no copy or null check made here.
     */
    @Override
    public List<TapAchievementBean> getLocalAllAchievementList() {
        return AchievementHelper.getLocalAllAchievementList();
    }

    /**
     * Differs from the all-achievements call only in which AchievementHelper method supplies the
     * list.
     */
    @Override
    public List<TapAchievementBean> getLocalUserAchievementList() {
        return AchievementHelper.getLocalUserAchievementList();
    }

    /**
     * growSteps and makeSteps take the same arguments but reach different AchievementHelper
     * methods, so they are not interchangeable.
     */
    @Override
    public void growSteps(String id, int steps) {
        AchievementHelper.growSteps(id, steps);
    }

    @Override
    public void hideGaiaFloatingView() {
        // A missing float view is logged as an error, and the call returns without effect.
        GaiaFloatView floatView = FloatViewHelper.getFloatView();
        if (floatView == null) {
            PublishLog.error("hideGaiaFloatingView fail, floatView is null !");
            return;
        }
        floatView.hide();
    }

    @Override
    public void login(Activity activity, PublishLoginListener listener) {
        AccountManager.getInstance().login(activity, listener);
    }

    /**
     * type is passed on as the logout type with no range check here.
     */
    @Override
    public void logout(Activity activity, PublishLogoutListener listener, int type) {
        AccountManager.getInstance().logout(activity, listener, type);
    }

    @Override
    public void makeSteps(String id, int steps) {
        AchievementHelper.makeSteps(id, steps);
    }

    /**
     * Maps to AccountManager.deleteAccount; no listener is taken, so this call returns no outcome
     * to the caller.
     */
    @Override
    public void openDelAccount(Activity activity) {
        AccountManager.getInstance().deleteAccount(activity);
    }

    @Override
    public void openPersonalCenter(Activity activity) {
        FloatViewHelper.openPersonalCenter(activity);
    }

    /**
     * Uses loginAuthorized rather than login, so it takes a different AccountManager path from
     * login above.
     */
    @Override
    public void randomLogin(Activity activity, PublishLoginListener listener) {
        AccountManager.getInstance().loginAuthorized(activity, listener);
    }

    @Override
    public void reachAchieve(String id) {
        AchievementHelper.reachAchieve(id);
    }

    @Override
    public void refreshFloatViewOrientation(Activity activity, int orientation) {
        FloatViewHelper.refreshOrientation(activity, orientation);
    }

    /**
     * Registration has no call of its own: it opens the login flow through loginWithLoginActivity.
     */
    @Override
    public void register(Activity activity, PublishLoginListener listener) {
        AccountManager.getInstance().loginWithLoginActivity(activity, listener);
    }

    @Override
    public void resetPassword(Activity activity, PublishResetPwdListener listener) {
        AccountManager.getInstance().resetPassword(activity, listener);
    }

    @Override
    public void setAchieveToast(boolean consoleAchievementToast) {
        AchievementHelper.setAchieveToast(consoleAchievementToast);
    }

    /**
     * The callback goes to AccountManager.setHandlerCallback; no reference to it is held in this
     * class.
     */
    @Override
    public void setEventCallback(Handler.Callback eventCallback) {
        AccountManager.getInstance().setHandlerCallback(eventCallback);
    }

    @Override
    public void setLoginCpUserId(int userId) {
        AccountManager.getInstance().setLoginCpUserId(userId);
    }

    @Override
    public void setSwitchAccountListener(PublishSwitchAccountListener listener) {
        AccountManager.getInstance().setSwitchAccountListener(listener);
    }

    @Override
    public void showAchievementPage() {
        AchievementHelper.showAchievementPage();
    }

    @Override
    public void showGaiaFloatingView() {
        // Unlike hideGaiaFloatingView, a missing float view is skipped silently, with nothing
        // logged.
        GaiaFloatView floatView = FloatViewHelper.getFloatView();
        if (floatView != null) {
            floatView.show();
        }
    }

    @Override
    public void showLoginChildNotice() {
        // The flag is fixed to true, so callers cannot choose it.
        LoginNoticeHelper.showLoginChildNotice(true);
    }

    @Override
    public void verifiedInfo(Activity activity, PublishVerifyIdListener listener, RealNameStartWay type, JSONObject object) {
        // Forwards to verifyRealName with type and object untouched.
        AccountManager.getInstance().verifyRealName(activity, listener, type, object);

    }
}
