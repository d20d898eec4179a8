/*
 * Gives a game one entry point into the publishing SDK. Each public method checks its arguments
 * and then hands the call to the GaiaPublishManager singleton. Login, random login, registration,
 * pay, pay page, logout, account exchange and CP-user binding also check first that the SDK
 * reports itself initialised. Most failed checks only write a log line and return, so the caller's
 * listener is never called; the pay order fields and the share parameters also report the failure
 * through the listener. The instance holds one orientation listener that onCreate creates and
 * onDestroy disables, and onActivityResult passes results on to the QQ and Weibo adapters.
 */
package com.lanrelor.publisher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.SDKConfig;
import com.lanrelor.publisher.core.constant.RealNameStartWay;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.BindTapAppAccountListener;
import com.lanrelor.publisher.core.listener.PublishBindCpUserListener;
import com.lanrelor.publisher.core.listener.PublishBindMobileListener;
import com.lanrelor.publisher.core.listener.PublishExchangeAccountListener;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.core.listener.PublishLogoutListener;
import com.lanrelor.publisher.core.listener.PublishPayListener;
import com.lanrelor.publisher.core.listener.PublishResetPwdListener;
import com.lanrelor.publisher.core.listener.PublishSelectPayListener;
import com.lanrelor.publisher.core.listener.PublishShareListener;
import com.lanrelor.publisher.core.listener.PublishSwitchAccountListener;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapCheckInfullLimitListener;
import com.lanrelor.publisher.core.listener.weibo.WbFollowListener;
import com.lanrelor.publisher.thirdparty.apiadapter.IQqAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.IWbAdapter;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;

import java.util.List;

import org.json.JSONObject;

public class GaiaPublish {

    /**
     * Created lazily by getInstance and reused for every later call, so the orientation listener
     * field below is shared by every activity that calls onCreate.
     */
    private static GaiaPublish sInstance;
    /**
     * Set by onCreate and disabled by onDestroy; a second onCreate call replaces the reference, so
     * only the most recent listener is held here.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * Builds the instance on the first call; every later call returns that same object.
     */
    public static GaiaPublish getInstance() {
        if (sInstance == null) {
            sInstance = new GaiaPublish();
        }
        return sInstance;
    }

    private GaiaPublish() {
    }

    /**
     * Guards the calls that need the SDK ready. These calls return without calling any listener
     * unless SDKConfig.sdkInited is true, which GaiaPublishManager.init sets once it succeeds, so
     * callers before that get only a log line.
     */
    private boolean checkSDKConfig() {
        if (!SDKConfig.sdkInited) {
            PublishLog.error("error! SDK need init.");
            return false;
        }
        return true;
    }

    /**
     * 进入实名制流程
     *
     * @param context
     * @param listener
     * @param jsonObject
     */
    public void verifyIdentity(final Activity context, PublishVerifyIdListener listener, RealNameStartWay realNameStartWay, JSONObject jsonObject) {
        // The listener is checked before the activity, so when both are null only the listener
        // error is logged. This path does not check SDK readiness, and realNameStartWay and
        // jsonObject are passed on unchecked, even when null.
        if (listener == null) {
            PublishLog.error("param error! publishVerifyIdListener can not be null!");
            return;
        }

        if (context == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }
        GaiaPublishManager.getInstance().verifyIdentity(context, listener, realNameStartWay, jsonObject);
    }

    /**
     * 取消登录时的实名检查
     */
    public void cancelVerifyIdCheckAtLogin() {
        // Passes straight through with no argument or readiness check, as does
        // showLoginChildNotice below.
        GaiaPublishManager.getInstance().cancelVerifyIdCheckAtLogin();
    }

    /**
     * 显示登录时的未成年人提示
     */
    public void showLoginChildNotice() {
        GaiaPublishManager.getInstance().showLoginChildNotice();
    }

    /**
     * 绑定手机号
     */
    public void bindMobile(Activity activity, PublishBindMobileListener listener) {
        // Same listener-then-activity order as verifyIdentity; a failure only logs, and SDK
        // readiness is not checked here.
        if (listener == null) {
            PublishLog.error("param error! publishBindMobileListener can not be null!");
            return;
        }

        if (activity == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }

        GaiaPublishManager.getInstance().bindMobile(activity, listener);
    }

    /**
     * 开始随机登录
     */
    public void startRandomLogin() {
        // Starting a random login turns on the random-login mode of AppInfoHelper.
        GaiaPublishManager.getInstance().enableRandomLogin();
    }

    /**
     * init 初始化参数
     *
     * @param activity
     * @param config
     */
    public void init(Activity activity, PublishConfig config) {
        // A null activity returns silently with no log; config is not checked and goes to the
        // manager as given.
        if (activity == null) {
            return;
        }
        GaiaPublishManager.getInstance().init(activity, config);
    }

    public void init(Application application, String debugKey) {
        if (application == null) {
            return;
        }

        // A null application and a blank debugKey both return without any log, so the
        // application-level setup is skipped with no trace.
        if (CommonUtil.isBlank(debugKey)) {
            return;
        }
        GaiaPublishManager.getInstance().initApplication(application, debugKey);
    }

    /**
     * 设置事件返回监听
     *
     * @param callback
     */
    public void setEventCallback(Handler.Callback callback) {
        // A null callback is ignored silently, so the manager keeps whatever callback it already
        // had.
        if (callback == null) {
            return;
        }
        GaiaPublishManager.getInstance().setEventCallback(callback);
    }

    /**
     * @param context
     * @param orderInfo
     * @param orderListener
     */
    public void onPay(Activity context, OrderInfo orderInfo, PublishPayListener orderListener) {
        // Checks run in this order: SDK ready, listener, activity, then the two order fields. The
        // activity must be known non-null before the field checks, because they read the error
        // text from its resources through RViewHelper. orderInfo is expected to be non-null, since
        // its getters are called directly.
        if (!checkSDKConfig()) {
            return;
        }

        if (orderListener == null) {
            PublishLog.error("onPay param error! publishPayListener can not be null!");
            return;
        }

        if (context == null) {
            PublishLog.error("onPay param error! activity can not be null!");
            return;
        }

        // Only these two field failures call orderListener.onError, with the same localised
        // gp_pay_tips_param_error text for both; the earlier failures only log.
        if (CommonUtil.isEmpty(orderInfo.getInfullData())) {
            PublishLog.error("onPay param error! infullData can not be null!");
            orderListener.onError(context.getResources().getString(RViewHelper.getStringIdByName("gp_pay_tips_param_error")));
            return;
        }

        if (CommonUtil.isEmpty(orderInfo.getPlatformOrderNo())) {
            PublishLog.error("onPay param error! platformOrderNo can not be null!");
            orderListener.onError(context.getResources().getString(RViewHelper.getStringIdByName("gp_pay_tips_param_error")));
            return;
        }
        GaiaPublishManager.getInstance().pay(context, orderInfo, orderListener);
    }

    /**
     * 重设密码
     *
     * @param context
     */
    public void resetPassword(final Activity context, PublishResetPwdListener listener) {
        // Here the activity is checked before the listener, the reverse of most other methods, and
        // there is no readiness check.
        if (context == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }
        if (listener == null) {
            PublishLog.error("param error! resetPwdListener can not be null!");
            return;
        }
        GaiaPublishManager.getInstance().resetPassword(context, listener);
    }

    /**
     * 打开支付页面
     *
     * @param activity
     * @param payInfo
     * @param gaiaOrderListener
     * @param productionName
     * @param orderAmount
     */
    public void openPayPage(Activity activity, String payInfo, String productionName, int orderAmount, PublishSelectPayListener gaiaOrderListener) {
        // Every failed check in this method only logs and returns; gaiaOrderListener is never
        // called on a rejected request.
        if (!checkSDKConfig()) {
            return;
        }

        if (gaiaOrderListener == null) {
            PublishLog.error("param error! gaiaOrderListener can not be null!");
            return;
        }

        if (activity == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }

        if (CommonUtil.isBlank(payInfo)) {
            PublishLog.error("param error! payInfo can not be null!");
            return;
        }

        if (CommonUtil.isBlank(productionName)) {
            PublishLog.error("param error! getProductionName can not be null!");
            return;
        }

        // Rejects zero and negative amounts: 0 and -5 stop here, and 1 is the smallest value
        // forwarded.
        if (orderAmount < 1) {
            PublishLog.error("param error! orderAmount is less than 1!");
            return;
        }

        GaiaPublishManager.getInstance().openPayPage(activity, payInfo, productionName, orderAmount, gaiaOrderListener);
    }

    /**
     * 绑定cp用户id
     *
     * @param activity
     * @param cpUserId
     * @param userToken
     * @param userName
     * @param listener
     */
    public void bindCpUser(Activity activity, PublishBindCpUserListener listener, int cpUserId, String userToken, String userName) {
        if (!checkSDKConfig()) {
            return;
        }

        if (listener == null) {
            PublishLog.error("param error! PublishBindCpUserListener can not be null!");
            return;
        }

        if (activity == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }

        // cpUserId must be positive, so 0 is rejected while 1 passes. userName is not checked and
        // may be blank or null when forwarded.
        if (cpUserId <= 0) {
            PublishLog.error("param error! cpUserId can not be less than or equal to 0!");
            return;
        }

        if (CommonUtil.isBlank(userToken)) {
            PublishLog.error("param error! cpUserToken can not be null!");
            return;
        }

        GaiaPublishManager.getInstance().bindCpUser(activity, listener, cpUserId, userToken, userName);
    }

    /**
     * 随机登录
     *
     * @param activity
     * @param listener
     */
    public void randomLogin(Activity activity, PublishLoginListener listener) {
        // Guard order is the same as in login: readiness, listener, activity. Any failure leaves
        // the listener uncalled.
        if (!checkSDKConfig()) {
            return;
        }

        if (listener == null) {
            PublishLog.error("param error! publishLoginListener can not be null!");
            return;
        }

        if (activity == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }

        GaiaPublishManager.getInstance().randomLogin(activity, listener);
    }

    /**
     * 登录
     *
     * @param activity
     * @param listener
     */
    public void login(Activity activity, PublishLoginListener listener) {
        if (!checkSDKConfig()) {
            return;
        }
        if (listener == null) {
            PublishLog.error("param error! publishLoginListener can not be null!");
            return;
        }
        if (activity == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }

        GaiaPublishManager.getInstance().login(activity, listener);
    }

    /**
     * 退出登录
     * @param activity
     * @param listener
     */
    @Deprecated
    public void logout(Activity activity, PublishLogoutListener listener) {
        // Behaves like the three-argument logout with status fixed at 0. Neither overload checks
        // the activity.
        if (!checkSDKConfig()) {
            return;
        }
        if (listener == null) {
            PublishLog.error("param error! publishLogoutListener can not be null!");
            return;
        }
        GaiaPublishManager.getInstance().logout(activity, listener, 0);
    }

    /**
     * 退出登录
     *
     * @param activity
     * @param listener
     * @param status
     */
    public void logout(Activity activity, PublishLogoutListener listener, int status) {
        // status is forwarded unchanged; this method gives it no meaning of its own.
        if (!checkSDKConfig()) {
            return;
        }
        if (listener == null) {
            PublishLog.error("param error! publishLogoutListener can not be null!");
            return;
        }
        GaiaPublishManager.getInstance().logout(activity, listener, status);
    }

    /**
     * 交换账号
     *
     * @param activity
     * @param listener
     */
    public void exchangeAccount(Activity activity, PublishExchangeAccountListener listener) {
        // Only readiness and the listener are checked; a null activity is passed on as given.
        if (!checkSDKConfig()) {
            return;
        }

        if (listener == null) {
            PublishLog.error("param error! exchangeAccountListener can not be null!");
            return;

        }
        GaiaPublishManager.getInstance().exchangeAccount(activity, listener);
    }

    /**
     * 添加切换账号监听
     *
     * @param listener
     */
    public void setSwitchAccountListener(PublishSwitchAccountListener listener) {
        // Stored through the manager rather than on this instance. Because null is rejected before
        // the manager is reached, passing null cannot clear a listener set earlier.
        if (listener == null) {
            PublishLog.error("setSwitchAccountListener fail, switchAccountListener can not be null !");
            return;
        }

        GaiaPublishManager.getInstance().setSwitchAccountListener(listener);
    }

    //region 直接分享

    /**
     * 直接分享文字
     *
     * @param activity
     * @param listener
     * @param isTimeline
     * @param shareTypes
     * @param text
     */
    public void shareWord(Activity activity, PublishShareListener listener, boolean isTimeline, List<Integer> shareTypes, String text) {
        // When the listener is null, handleShareParamError can only log, since it skips the
        // listener call for null. None of the share methods checks the activity or shareTypes.
        if (listener == null) {
            handleShareParamError("param error! publishShareListener can not be null!", listener);
            return;
        }
        if (CommonUtil.isBlank(text)) {
            handleShareParamError("param error! text can not be null!", listener);
            return;
        }

        // Arguments to share, in order: activity, timeline flag (true gives 1, false gives 0),
        // share kind 1, an empty image path, no title, the text, no url, the share types and the
        // listener.
        GaiaPublishManager.getInstance().share(activity, isTimeline ? 1 : 0, 1, "", null, text, null, shareTypes, listener);
    }


    /**
     * 直接分享图文
     *
     * @param activity
     * @param listener
     * @param isTimeline
     * @param shareTypes
     * @param imgPath
     * @param text
     */
    public void shareImgText(Activity activity, PublishShareListener listener, boolean isTimeline, List<Integer> shareTypes, String imgPath, String text) {
        if (listener == null) {
            handleShareParamError("param error! publishShareListener can not be null!", listener);
            return;
        }

        // The text is not checked for image shares, so an image with no caption is forwarded; only
        // the path must be non-blank.
        if (CommonUtil.isBlank(imgPath)) {
            handleShareParamError("param error! shareImgPath is not exists!", listener);
            return;
        }

        // Same layout as shareWord, but with share kind 2 and the image path filled in; title and
        // url stay null.
        GaiaPublishManager.getInstance().share(activity, isTimeline ? 1 : 0, 2, imgPath, null, text, null, shareTypes, listener);

    }


    /**
     * 直接分享链接
     *
     * @param activity
     * @param listener
     * @param shareTypes
     * @param title
     * @param url
     * @param imgPath
     * @param description
     */
    public void shareUrl(Activity activity, PublishShareListener listener, List<Integer> shareTypes, String title, String url, String imgPath, String description) {
        if (listener == null) {
            handleShareParamError("param error! publishShareListener can not be null!", listener);
            return;
        }

        // Checks run image path, title, description, then url. Each returns on failure, so only
        // the first missing field is reported to the listener.
        if (CommonUtil.isBlank(imgPath)) {
            handleShareParamError("param error! imgPath is not exists!", listener);
            return;
        }

        if (CommonUtil.isBlank(title)) {
            handleShareParamError("param error! title can not be null!", listener);
            return;
        }
        if (CommonUtil.isBlank(description)) {
            handleShareParamError("param error! desc is error!", listener);
            return;
        }

        if (CommonUtil.isBlank(url)) {
            handleShareParamError("param error! url is error!", listener);
            return;
        }

        // Link shares always pass 0 for the timeline flag and share kind 3, with every content
        // field filled.
        GaiaPublishManager.getInstance().share(activity, 0, 3, imgPath, title, description, url, shareTypes, listener);

    }

    private static void handleShareParamError(String msg, PublishShareListener listener) {
        // Prefixes the message, so "param error! url is error!" becomes "request fail, param
        // error! url is error!". The same text is logged and, when a listener exists, passed to
        // onFailed.
        String tips = String.format("request fail, %s", msg);
        PublishLog.error(tips);
        if (listener != null) {
            listener.onFailed(tips);
        }
    }

    //endregion


    /**
     * 进入注册流程
     *
     * @param activity
     * @param listener
     */
    public void register(Activity activity, PublishLoginListener listener) {
        // Same guards as login; registration results come back through a PublishLoginListener.
        if (!checkSDKConfig()) {
            return;
        }

        if (listener == null) {
            PublishLog.error("param error! publishLoginListener can not be null!");
            return;
        }

        if (activity == null) {
            PublishLog.error("param error! activity can not be null!");
            return;
        }
        GaiaPublishManager.getInstance().register(activity, listener);

    }

    /**
     * 系统或第三方打开调用方法
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each adapter is looked up again on every call and may be null. When both exist, the same
        // result goes to both, and only the Weibo adapter also receives the activity. No readiness
        // check applies here.
        IQqAdapter qqAdapter = GaiaPublishManager.getInstance().getQqAdapter();
        if (qqAdapter != null) {
            qqAdapter.onActivityResult(requestCode, resultCode, data);
        }
        IWbAdapter wbAdapter = GaiaPublishManager.getInstance().getWbAdapter();
        if (wbAdapter != null) {
            wbAdapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 打开个人中心
     *
     * @param activity
     */
    public void openPersonCenter(Activity activity) {
        // Only the activity is checked; there is no readiness check before the personal centre
        // opens.
        if (activity == null) {
            PublishLog.error("openPersonCenter fail, activity can not be null!");
            return;
        }
        GaiaPublishManager.getInstance().openPersonalCenter(activity);
    }

    /**
     * 打开注销账号
     *
     * @param activity
     */
    public void openDelAccount(Activity activity) {
        // Same single activity check as openPersonCenter.
        if (activity == null) {
            PublishLog.error("openDelAccount fail, activity can not be null!");
            return;
        }
        GaiaPublishManager.getInstance().openDelAccount(activity);
    }

    /**
     * 设置登录cpuid
     *
     * @param cpUserId
     */
    public void setLoginCpUserId(int cpUserId) {
        // Rejects 0 and negative ids. For example, -3 logs "... cpUserId : -3" through the %d
        // format, and nothing is passed to the manager.
        if (cpUserId <= 0) {
            PublishLog.error(String.format("setLoginCpUserId fail, cpUserId is less than or equal to 0, cpUserId : %d", cpUserId));
            return;
        }
        GaiaPublishManager.getInstance().setLoginCpUserId(cpUserId);
    }


    /**
     * 设置deviceInfo
     *
     * @param deviceInfo
     */
    public void setDeviceInfo(String deviceInfo) {
        // TextUtils.isEmpty rejects only null and the empty string, so a string of spaces passes
        // this check.
        if (TextUtils.isEmpty(deviceInfo)) {
            PublishLog.error("setDeviceInfo fail, deviceInfo is null !");
            return;
        }

        // The device info is stored through the manager's setMediaId.
        GaiaPublishManager.getInstance().setMediaId(deviceInfo);
    }

    /**
     * 显示悬浮球
     */
    public void showGaiaFloatingView() {
        // Showing and hiding the floating view pass straight through with no readiness check.
        GaiaPublishManager.getInstance().showFloatingView();
    }

    /**
     * 隐藏悬浮球
     */
    public void hideGaiaFloatingView() {
        GaiaPublishManager.getInstance().hideFloatingView();
    }


    public void onCreate(final Activity activity) {
        try {
            // SENSOR_DELAY_NORMAL sets how often the sensor reports. Each report arrives as
            // degrees from 0 to 359, or as ORIENTATION_UNKNOWN when the device lies flat.
            mOrientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The floating view is refreshed only while the activity requests
                    // SCREEN_ORIENTATION_SENSOR_LANDSCAPE, so other orientation modes ignore
                    // sensor changes. The requested orientation is read again on every callback,
                    // so a later change takes effect without recreating the listener.
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        GaiaPublishManager.getInstance().refreshFloatViewOrientation(activity, orientation);
                    }
                }
            };
            // On a device that cannot detect orientation the listener is disabled instead of
            // enabled, so no callbacks arrive there.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        } catch (Exception e) {
            // Any exception while creating or enabling the listener is only printed, and onCreate
            // returns normally.
            PublishLog.printStackTrace(e);
        }
    }


    public void onDestroy(Activity activity) {
        // Expects onCreate to have run on this instance first, since it reads the listener set
        // there. The activity argument is not used.
        mOrientationListener.disable();
    }

    /**
     * 检测TapTap充值限制
     *
     * @param context
     * @param levelId
     * @param listener
     */
    public void checkTapPayLimit(Activity context, int levelId, TapTapCheckInfullLimitListener listener) {
        // The TapTap pay-limit check and all the static TapTap and achievement methods below
        // forward straight to the manager, with no argument or readiness check.
        GaiaPublishManager.getInstance().checkTapPayLimit(context, levelId, listener);
    }

    /**
     * 绑定TapTap账号
     *
     * @param activity
     * @param listener
     */
    public static void bindTapAppAccount(Activity activity, BindTapAppAccountListener listener) {
        // Static, so callers use the class directly instead of going through getInstance.
        GaiaPublishManager.bindTapAppAccount(activity, listener);
    }

    /**
     * 主动调用成就页
     */
    public static void showAchievementPage() {
        GaiaPublishManager.showAchievementPage();
    }

    /**
     * 设置成就解锁提示开关
     *
     * @param isShowToast
     */
    public static void setAchieveToast(boolean isShowToast) {
        GaiaPublishManager.setAchieveToast(isShowToast);
    }

    /**
     * 设置解锁某个成就
     *
     * @param id
     */
    public static void reachAchieve(String id) {
        GaiaPublishManager.reachAchieve(id);
    }

    /**
     * 更新成就步数
     *
     * @param id    成就ID
     * @param steps 步数
     */
    public static void makeSteps(String id, int steps) {
        GaiaPublishManager.makeSteps(id, steps);
    }

    /**
     * 更新成就步数
     *
     * @param id    成就ID
     * @param steps 步数
     */
    public static void growSteps(String id, int steps) {
        GaiaPublishManager.growSteps(id, steps);
    }


    /**
     * 返回当前用户的所有成就列表
     *
     * @return
     */
    public static List<TapAchievementBean> getLocalUserAchievementList() {
        // Returns whatever list the manager gives back; this method neither copies nor null-checks
        // it.
        return GaiaPublishManager.getUserAchievementList();
    }

    /**
     * 获得所有成就列表
     *
     * @return
     */
    public static List<TapAchievementBean> getLocalAllAchievementList() {
        return GaiaPublishManager.getAllAchievementList();
    }

    /**
     * 获取成就绑定用户的状态
     *
     * @return
     */
    public static boolean getBindTapAccountStatus() {
        return GaiaPublishManager.isBindTapAccount();
    }

    /**
     * 关注微博账号
     *
     * @param context
     * @param listener
     * @param targetWbUid
     */
    public void followWbAccount(Activity context, WbFollowListener listener, String targetWbUid) {
        // msg holds the first failure in check order: activity, listener, targetWbUid, then a
        // missing Weibo adapter.
        String msg = null;
        if (context == null) {
            msg = "followWbAccount fail, activity can not be null!";
        } else if (listener == null) {
            msg = "followWbAccount fail, wbFollowListener can not be null!";
        } else if (CommonUtil.isBlank(targetWbUid)) {
            msg = "followWbAccount fail, targetWbUid can not be null!";
        } else {
            IWbAdapter wbAdapter = GaiaPublishManager.getInstance().getWbAdapter();
            if (wbAdapter != null) {
                // Success returns here, so only failure paths reach the log below, and the
                // listener is never called on a failure.
                wbAdapter.followWbAccount(context, listener, targetWbUid);
                return;
            } else {
                msg = "followWbAccount fail, wbAdapter is not exists, please check app's config !";
            }
        }

        PublishLog.error(msg);
    }
}
