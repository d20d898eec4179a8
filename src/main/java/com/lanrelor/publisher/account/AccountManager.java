/*
 * Runs the account flows of the publishing SDK: login, account switching, logout, password reset,
 * real-name verification, mobile binding, account deletion and CP-user binding. Most public
 * methods first read session state from SessionManager, then store the caller's listener or
 * callback in a field. They then start PublishLoginActivity with FROM_TYPE 0 and a TARGET_TYPE
 * code that picks the screen to open. The getters expose the stored callbacks, so a listener must
 * be stored before its screen is launched, and each new call replaces the one kept before. All of
 * this state sits on the single instance returned by getInstance.
 */
package com.lanrelor.publisher.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.lanrelor.publisher.GaiaPublishManager;
import com.lanrelor.publisher.account.helper.CpUserBindHelper;
import com.lanrelor.publisher.account.helper.FloatViewHelper;
import com.lanrelor.publisher.account.helper.LoginNoticeHelper;
import com.lanrelor.publisher.account.helper.GuestUserHelper;
import com.lanrelor.publisher.account.helper.HandlerHelper;
import com.lanrelor.publisher.account.helper.AuthorizeHelper;
import com.lanrelor.publisher.account.helper.AchievementHelper;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.account.helper.RealNameHelper;
import com.lanrelor.publisher.account.helper.LoginSceneHelper;
import com.lanrelor.publisher.account.callback.BindCpUserCallback;
import com.lanrelor.publisher.account.callback.GuestLoginCallback;
import com.lanrelor.publisher.account.callback.AuthorizeCallback;
import com.lanrelor.publisher.account.callback.LoginCallback;
import com.lanrelor.publisher.account.view.login.PublishLoginActivity;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.AddictLimitType;
import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.core.constant.RealNameStartWay;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishBindCpUserListener;
import com.lanrelor.publisher.core.listener.PublishBindMobileListener;
import com.lanrelor.publisher.core.listener.PublishExchangeAccountListener;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.core.listener.PublishLogoutListener;
import com.lanrelor.publisher.core.listener.PublishResetPwdListener;
import com.lanrelor.publisher.core.listener.PublishSetPwdListener;
import com.lanrelor.publisher.core.listener.PublishSwitchAccountListener;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;
import com.lanrelor.publisher.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 用户管理类
 */
public class AccountManager {

    /**
     * 单实例对象
     */
    private static AccountManager instance;

    /**
     * 登录回调接口
     */
    private LoginCallback loginCallback;

    /**
     * CP用户绑定回调接口
     */
    private BindCpUserCallback bindCpUserCallback;

    /**
     * 设置密码监听器
     */
    private PublishSetPwdListener setPwdListener;

    /**
     * 重置密码监听器
     */
    private PublishResetPwdListener resetPwdListener;

    /**
     * 验证实名制监听器
     */
    private PublishVerifyIdListener verifyIdListener;

    /**
     * 绑定手机监听器
     */
    private PublishBindMobileListener bindMobileListener;

    /**
     * 切换帐号监听器
     */
    private PublishSwitchAccountListener switchAccountListener;

    /**
     * 登录公告检查定时器
     */
    private Timer noticeTimer;

    /**
     * 私有构造方法
     */
    private AccountManager() {

    }

    /**
     * 获取当前实例对象
     */
    public static AccountManager getInstance() {
        // The instance is created on the first call and reused after that, so the listeners stored
        // in its fields outlive any single flow.
        if (null == instance) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param activity 当前activity
     */
    public void login(final Activity activity, final PublishLoginListener listener) {
        try {
            final AppPckConfig appPckConfig = AppInfoHelper.getAppPckConfig();
            // The config stays null until initialization has completed; this path then returns
            // without calling the listener.
            if (null == appPckConfig) {
                // 接口调用顺序异常，没有初始化成功
                return;
            }

            // 设置登录回调
            setLoginCallback(activity, listener, appPckConfig.getScreenOrientation());

            // 启动登录界面
            launchLoginForState(activity, appPckConfig.getMobileOneKeyAuthFlag());

        } catch (Exception e) {
            // Any exception while setting up or launching reaches the listener as onFailed,
            // carrying the open-failed string looked up by resource name.
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * Uses the same setup as login, but always opens target 4 instead of choosing a screen from
     * the session state.
     */
    public void loginWithLoginActivity(final Activity activity, final PublishLoginListener listener) {
        try {
            final AppPckConfig appPckConfig = AppInfoHelper.getAppPckConfig();
            if (null == appPckConfig) {
                // 接口调用顺序异常，没有初始化成功
                return;
            }

            // 设置登录回调
            setLoginCallback(activity, listener, appPckConfig.getScreenOrientation());
            Intent intent = new Intent(activity, PublishLoginActivity.class);
            intent.putExtra(Constants.FROM_TYPE, 0);
            intent.putExtra(Constants.TARGET_TYPE, 4);
            startLoginIntent(activity, intent);

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 启动登录界面
     *
     * @param activity
     * @param loginType
     */
    private void launchLoginForState(Activity activity, int loginType) {
        // Target choice: a current or last-login session clears history and picks 16; otherwise
        // cached accounts pick 9; otherwise any loginType other than 1 picks 2. For example, with
        // no session and no cache, loginType 0 gives 2 and loginType 1 keeps 1.
        int targetDialog = 1;
        UserAuthInfo currUserInfo = SessionManager.getCurrUserInfo();
        if (null != currUserInfo || null != SessionManager.getLastLoginInfo()) {
            SessionManager.clearHistory();
            targetDialog = 16;
        } else {
            if (SessionManager.getCacheAccountCount() > 0) {
                targetDialog = 9;
            } else {
                if (1 != loginType) {
                    targetDialog = 2;
                }
            }
        }

        Intent intent = new Intent(activity, PublishLoginActivity.class);
        intent.putExtra(Constants.FROM_TYPE, 0);
        intent.putExtra(Constants.TARGET_TYPE, targetDialog);
        startLoginIntent(activity, intent);
    }

    /**
     * 调用登录
     *
     * @param activity 当前activity
     */
    private void launchLoginFlow(Activity activity) {
        // Runs after authorization succeeds. With no cached account it waits for the guest check,
        // which opens 16 on success or 1 on failure. With cached accounts it clears history and
        // opens 16 at once. In the guest case the screen opens only once the check reports back,
        // because the intent is started inside the callback.
        Intent intent = new Intent(activity, PublishLoginActivity.class);
        intent.putExtra(Constants.FROM_TYPE, 0);
        if (0 == SessionManager.getCacheAccountCount()) {
            // 无缓存账号
            GuestUserHelper.checkGuestLogin(new GuestLoginCallback() {
                @Override
                public void onSuccess() {
                    intent.putExtra(Constants.TARGET_TYPE, 16);
                    startLoginIntent(activity, intent);
                }

                @Override
                public void onFailed(String error) {
                    intent.putExtra(Constants.TARGET_TYPE, 1);
                    startLoginIntent(activity, intent);
                }

            });

        } else {
            SessionManager.clearHistory();
            intent.putExtra(Constants.TARGET_TYPE, 16);
            startLoginIntent(activity, intent);
        }
    }

    /**
     * 启动登录界面Intent
     *
     * @param activity
     * @param intent
     */
    public void startLoginIntent(Activity activity, Intent intent) {
        // Every launch in this class goes through here, so each screen opens with the fade
        // transition. The overridePendingTransition call must come right after startActivity to
        // apply to that transition.
        activity.startActivity(intent);
        // 淡入淡出动画
        activity.overridePendingTransition(RViewHelper.getAnimIdByName("gpa_anim_fade_in"),
                RViewHelper.getAnimIdByName("gpa_anim_fade_out"));
    }

    /**
     * 授权后登录
     *
     * @param activity 当前activity
     */
    public void loginAuthorized(final Activity activity, final PublishLoginListener listener) {
        try {
            // When no account is cached, the guest path is prepared before authorization is
            // requested.
            if (0 == SessionManager.getCacheAccountCount()) {
                AuthorizeHelper.prepareGuest();
            }

            AuthorizeHelper.authorize(activity, new AuthorizeCallback() {
                @Override
                public void onResult(boolean authorized) {
                    // A declined authorization is reported as onCancel, not as onFailed.
                    if (!authorized) {
                        listener.onCancel();
                    } else {
                        // The config is read only after authorization succeeds; if it is null
                        // here, the listener receives no callback at all.
                        final AppPckConfig appPckConfig = AppInfoHelper.getAppPckConfig();
                        if (null == appPckConfig) {
                            // 接口调用顺序异常，没有初始化成功
                            return;
                        }
                        // 设置登录回调
                        setLoginCallback(activity, listener, appPckConfig.getScreenOrientation());

                        // The login callback is stored before the screen opens, so the screen has
                        // a callback to report to.
                        launchLoginFlow(activity);
                    }
                }

            });

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 切换账号
     *
     * @param activity 当前activity
     * @param listener 回调监听器
     */
    public void exchangeAccount(final Activity activity, final PublishExchangeAccountListener listener) {
        try {
            // A logged-in session is logged out with cpUserId 0 before the cached-account screen
            // (target 9) opens.
            if (null != SessionManager.getCurrUserInfo()) {
                // 清理当前登录信息
                SessionManager.logout(0);
            }

            // 切换账号则启动缓存账号界面
            Intent intent = new Intent(activity, PublishLoginActivity.class);
            intent.putExtra(Constants.FROM_TYPE, 0);
            // 9 切换账号
            intent.putExtra(Constants.TARGET_TYPE, 9);
            startLoginIntent(activity, intent);

            // Success here means the switch screen was launched, not that another account was
            // chosen.
            listener.onSuccess();

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 登出
     *
     * @param activity 当前activity
     * @param listener 回调监听器
     */
    public void logout(final Activity activity, final PublishLogoutListener listener, int cpUserId) {
        try {
            UserAuthInfo currAuthInfo = SessionManager.getCurrUserInfo();
            // Having no logged-in user still counts as success, so callers can log out without
            // checking the state first.
            if (null == currAuthInfo) {
                PublishLog.debug("logout fail, user has not login!");
                listener.onSuccess();
                return;
            }

            // 登出处理
            SessionManager.logout(cpUserId);

            listener.onSuccess();

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 忘记密码
     *
     * @param activity 当前activity
     * @param listener 回调监听器
     */
    public void resetPassword(Activity activity, PublishResetPwdListener listener) {
        try {
            // The listener is stored for getResetPwdListener before the screen opens. Unlike the
            // other flows, this one does not check login state.
            this.resetPwdListener = listener;

            Intent intent = new Intent(activity, PublishLoginActivity.class);
            intent.putExtra(Constants.FROM_TYPE, 0);
            // 6 忘记密码
            intent.putExtra(Constants.TARGET_TYPE, 6);
            startLoginIntent(activity, intent);

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 检查当前调用实名制条件是否满足
     *
     * @param activity 当前activity
     * @param listener 回调监听器
     * @return true 满足  false: 不满足
     */
    private boolean checkLoginForVerify(Activity activity, PublishVerifyIdListener listener) {
        // Returns true only when a user is logged in and their identity flag is not 1. Both false
        // outcomes have already notified the listener: not logged in shows a toast and calls
        // onFailed, and already verified calls onSuccess with adultFlag and age. The caller
        // therefore just returns.
        UserAuthInfo currAuthInfo = SessionManager.getCurrUserInfo();
        if (null == currAuthInfo) {
            ToastUtil.showShortToast(activity, RViewHelper.getStringIdByName("gpa_login_tips_need_login"));
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_login_tips_need_login")));
            return false;

        } else {
            if (1 == currAuthInfo.getIdentityFlag()) {
                // 已实名制
                JSONObject rspData = new JSONObject();
                // If put throws, rspData may be missing fields, but onSuccess is still called.
                try {
                    rspData.put("adultFlag", currAuthInfo.getAdultFlag());
                    rspData.put("age", currAuthInfo.getAge());
                } catch (JSONException e) {
                    PublishLog.printStackTrace(e);
                }

                listener.onSuccess(rspData);
                return false;
            }
        }

        return true;
    }

    /**
     * 验证实名制
     *
     * @param activity 当前activity
     * @param listener 回调监听器
     * @param startWay 实名制识别启动方式
     * @param idInfo   实名制信息，startWay为ID_INFO_CHECK时有效
     */
    public void verifyRealName(Activity activity, PublishVerifyIdListener listener, RealNameStartWay startWay, JSONObject idInfo) {
        try {
            // 检查实名制认证条件
            if (!checkLoginForVerify(activity, listener)) {
                return;
            }

            // 实名制回调
            this.verifyIdListener = listener;

            // Screen 8 is the default. SELECT upgrades to 54 and ALI_PAY to 75, but only when Ali
            // auth is available; otherwise both fall back to 8. For example, ALI_PAY without Ali
            // auth opens 8. ID_INFO_CHECK opens no screen: it passes realName and idCardNo
            // straight to RealNameHelper with the listener, then returns. The listener is stored
            // in verifyIdListener before this switch, even on the ID_INFO_CHECK path.
            int launchDialog = 8;
            switch (startWay) {
                case SELECT:
                    if (RealNameHelper.isAliAuthAvailable(activity)) {
                        launchDialog = 54;
                    }
                    break;

                case ID_INFO_CHECK:
                    // 接口输入实名制信息进行认证
                    if (null == idInfo) {
                        // A null idInfo fails at once; missing keys inside a non-null idInfo reach
                        // RealNameHelper as the strings optString returns for them.
                        listener.onFailed("参数不正确，请输入实名信息！");
                        return;
                    }

                    // 开始进行身份证信息校验
                    RealNameHelper.verifyIdInfo(idInfo.optString("realName"), idInfo.optString("idCardNo"), listener);
                    return;

                case ALI_PAY:
                    if (RealNameHelper.isAliAuthAvailable(activity)) {
                        launchDialog = 75;
                    }
                    break;

                default:
                    break;
            }

            launchVerifyId(activity, listener, launchDialog);

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 启动实名制界面
     *
     * @param activity
     * @param listener 回调监听器
     * @param launchDialog 目标dialog
     */
    private void launchVerifyId(final Activity activity, final PublishVerifyIdListener listener, int launchDialog) {
        try {
            // 启动验证实名制界面
            Intent intent = new Intent(activity, PublishLoginActivity.class);
            intent.putExtra(Constants.FROM_TYPE, 0);
            // Failures while launching are reported to the listener here as well as in
            // verifyRealName, so this helper can also be called on its own.
            intent.putExtra(Constants.TARGET_TYPE, launchDialog);
            startLoginIntent(activity, intent);

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 设置使用cp的消息回调
     *
     * @param loopCallback
     */
    public void setHandlerCallback(Handler.Callback loopCallback) {
        // The callback is passed on to HandlerHelper; this class keeps no copy of it.
        HandlerHelper.setCallback(loopCallback);
    }

    /**
     * 绑定手机
     *
     * @param activity 当前activity
     * @param listener 回调监听器
     */
    public void bindMobile(Activity activity, PublishBindMobileListener listener) {
        try {
            UserAuthInfo currAuthInfo = SessionManager.getCurrUserInfo();
            if (null == currAuthInfo) {
                ToastUtil.showShortToast(activity, RViewHelper.getStringIdByName("gpa_login_tips_need_login"));
                return;
            }

            String mobile = currAuthInfo.getMobile();
            // A non-blank mobile means a phone is already bound. Both early returns here only show
            // a toast and never call the listener.
            if (!CommonUtil.isBlank(mobile)) { // 当前已绑定手机号
                ToastUtil.showShortToast(activity, RViewHelper.getStringIdByName("gpa_bind_mobile_tips_has_bind"));
                return;
            }

            // 启动绑定手机号流程
            this.setBindMobileListener(listener);
            Intent intent = new Intent(activity, PublishLoginActivity.class);
            intent.putExtra(Constants.FROM_TYPE, 0);
            // targetDialog 17 绑定手机号
            intent.putExtra(Constants.TARGET_TYPE, 17);
            startLoginIntent(activity, intent);

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 设置绑定手机监听器
     */
    public void setBindMobileListener(PublishBindMobileListener bindMobileListener) {
        this.bindMobileListener = bindMobileListener;
    }

    /**
     * 设置切换账号回调接口对象
     *
     * @param switchAccountListener 切换账号回调接口对象
     */
    public void setSwitchAccountListener(PublishSwitchAccountListener switchAccountListener) {
        // The listener is only stored. The timer below checks login notices on its own and does
        // not use this listener.
        this.switchAccountListener = switchAccountListener;

        // Each call replaces the previous Timer. The first check runs after 60 000 ms and then
        // repeats every 60 000 ms on the timer thread, using the context from GaiaPublishManager.
        if (noticeTimer != null) {
            noticeTimer.cancel();
        }
        noticeTimer = new Timer();
        noticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LoginNoticeHelper.checkNotice(GaiaPublishManager.getInstance().getContext());
            }
        }, 60 * 1000, 60 * 1000);
    }

    /**
     * 获取登录回调
     *
     * @return 返回逻辑层登录回调对象
     */
    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * 设置登录回调
     *
     * @param activity
     * @param listener
     * @param orientation
     */
    private void setLoginCallback(final Activity activity, final PublishLoginListener listener, final int orientation) {
        // Wraps the public listener, capturing the activity and orientation in force when login
        // began. On success the floating view is handled first, then the listener is told, then
        // the achievement system starts if it is enabled.
        this.loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(String adapterUserId, UserAuthInfo loginInfo, int fromDialog) {
                FloatViewHelper.onLoginSuccess(activity, orientation, fromDialog);

                // 通知登录成功
                listener.onSuccess(adapterUserId, loginInfo);

                if (AchievementHelper.isEnabled()) {
                    // 开始启动成就系统
                    GaiaPublishManager.getTapTapAdapter().gameStart();
                }
            }

            @Override
            public void onAddictLimit(AddictLimitType addictLimitType) {
                // 通知用户防沉迷主动上报结果
                listener.onAddictLimit(addictLimitType);
            }

            @Override
            public void onCancel() {
                // 通知登录取消
                listener.onCancel();
            }
        };
    }

    /**
     * 设置CP用户绑定
     *
     * @param activity
     * @param orientation
     */
    private void setBindCpUserCallback(Activity activity, int orientation) {
        // The callback holds no caller listener. On each result it fetches the current CP user
        // from CpUserBindHelper and notifies that user's listener, so the listener cached by
        // bindCpUser is the one reached. If no CP user is cached, the result is logged and
        // dropped.
        this.bindCpUserCallback = new BindCpUserCallback() {
            @Override
            public void onSuccess(UserAuthInfo userInfo) {
                CpUserBindHelper.CpUserInfo cpUserInfo = CpUserBindHelper.getCurrCpUserInfo();
                if (null == cpUserInfo) {
                    PublishLog.error("Publish bind cpUser onSuccess fail, currCpUserInfo is null!");
                    return;
                }

                FloatViewHelper.onBindCpUserSuccess(activity, orientation);

                // 回调用户登录信息
                cpUserInfo.getListener().onSuccess(userInfo);
            }

            @Override
            public void onCancel() {
                CpUserBindHelper.CpUserInfo cpUserInfo = CpUserBindHelper.getCurrCpUserInfo();
                if (null == cpUserInfo) {
                    PublishLog.error("Publish bind cpUser onCancel fail, currCpUserInfo is null!");
                    return;
                }

                // 回调绑定取消
                cpUserInfo.getListener().onCancel();
            }
        };
    }

    public BindCpUserCallback getBindCpUserCallback() {
        return bindCpUserCallback;
    }

    /**
     * 设置密码回调
     */
    public PublishSetPwdListener getSetPwdListener() {
        return setPwdListener;
    }

    /**
     * 重置密码接口对象
     *
     * @return 重置密码接口对象
     */
    public PublishResetPwdListener getResetPwdListener() {
        return resetPwdListener;
    }

    /**
     * 实名制接口对象
     *
     * @return 实名制接口对象
     */
    public PublishVerifyIdListener getVerifyIdListener() {
        return verifyIdListener;
    }

    /**
     * 绑定手机接口对象
     *
     * @return 绑定手机接口对象
     */
    public PublishBindMobileListener getBindMobileListener() {
        return bindMobileListener;
    }

    /**
     * 切换账号接口对象
     *
     * @return 切换账号接口对象
     */
    public PublishSwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    /**
     * 删除账号
     *
     * @param activity 当前activity
     */
    public void deleteAccount(Activity activity) {
        try {
            // With no logged-in user only an error is logged, and no screen opens.
            UserAuthInfo currAuthInfo = SessionManager.getCurrUserInfo();
            if (null == currAuthInfo) {
                PublishLog.error("openDelAccount fail, user has not login!");
                return;
            }

            // 启动注销账号界面
            Intent intent = new Intent(activity, PublishLoginActivity.class);
            intent.putExtra(Constants.FROM_TYPE, 0);
            // targetDialog 56 注销账号
            intent.putExtra(Constants.TARGET_TYPE, 56);
            LoginSceneHelper.setScene(0);
            startLoginIntent(activity, intent);
        } catch (Exception e) {
            // Failures here are only logged, because this method has no listener to report to.
            PublishLog.printStackTrace(e);
        }
    }

    /**
     * 绑定cp用户id
     *
     * @param activity 当前activity
     * @param listener 回调监听器
     */
    public void bindCpUser(Activity activity, PublishBindCpUserListener listener, int cpUserId, String userToken, String userName) {
        try {
            // 先判断是否启动该功能：0 未启动
            if (0 == AppInfoHelper.getAppPckConfig().getBindCpUserFlag()) {
                PublishLog.error("bindCpUser, this app has not start service of bindCpUser!");
                listener.onFailed("当前应用暂不支持绑定用户服务!");
                return;
            }

            // 防止重复绑定
            if (null != CpUserBindHelper.getBindingCpUser()) {
                PublishLog.error("Current has a binding cp user, can not bind repeat!");
                return;
            }

            // 缓存cp用户信息
            CpUserBindHelper.cacheCpUserInfo(cpUserId, userToken, userName, listener);

            // The bind callback is built once and then reused. Because it reads the cached CP user
            // when a result arrives, reuse still reaches the newest listener. The activity and
            // orientation from the first call, however, stay captured.
            if (null == bindCpUserCallback) {
                // 设置cp用户绑定登录回调
                setBindCpUserCallback(activity, AppInfoHelper.getAppPckConfig().getScreenOrientation());
            }

            // 启动用户登录流程
            launchLogin(activity);

        } catch (Exception e) {
            PublishLog.printStackTrace(e);
            listener.onFailed(activity.getResources().getString(RViewHelper.getStringIdByName("gpa_msg_error_open_failed")));
        }
    }

    /**
     * 启动用户登录界面
     *
     * @param activity
     */
    private void launchLogin(Activity activity) {
        // Target 31 opens the CP-user binding screen; the user details were cached by bindCpUser
        // before this call.
        Intent intent = new Intent(activity, PublishLoginActivity.class);
        intent.putExtra(Constants.FROM_TYPE, 0);
        // targetDialog 31 绑定cp用户id
        intent.putExtra(Constants.TARGET_TYPE, 31);
        startLoginIntent(activity, intent);
    }

    /**
     * 设置登录的CPUserId
     *
     * @param cpUserId
     */
    public void setLoginCpUserId(int cpUserId) {
        // Sets cpUserId on the session object that SessionManager returns; nothing happens when no
        // user is logged in.
        UserAuthInfo userAuthInfo = SessionManager.getCurrUserInfo();
        if (null == userAuthInfo) {
            PublishLog.error("setLoginCpUserId fail, user has not login!");
            return;
        }

        // 更新CPUserId
        userAuthInfo.setCpUserId(cpUserId);
    }

}
