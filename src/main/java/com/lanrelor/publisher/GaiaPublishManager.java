/*
 * Acts as the single entry point of a publishing SDK. Setup runs in two steps: initApplication
 * loads the local app config once per process, then init applies PublishConfig and asks the server
 * for the app's feature config. Third-party login, share and pay adapters (WeChat, QQ, Weibo,
 * Douyin, TapTap) are initialised only after that request succeeds or fails. Every public feature
 * call is forwarded to an account, pay or share module, or to an adapter, fetched from
 * ModuleProvider or AdapterProvider on each call. When that module or adapter is missing, the call
 * does nothing and no listener is invoked.
 */
package com.lanrelor.publisher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.SDKConfig;
import com.lanrelor.publisher.core.constant.RealNameStartWay;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.BaseInfoHelper;
import com.lanrelor.publisher.core.helper.ConfigFileLoader;
import com.lanrelor.publisher.core.helper.OrionEventHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.BindTapAppAccountListener;
import com.lanrelor.publisher.core.listener.InitResultListener;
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
import com.lanrelor.publisher.core.listener.RequestListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapCheckInfullLimitListener;
import com.lanrelor.publisher.funcmodule.IAccountModule;
import com.lanrelor.publisher.funcmodule.IPayModule;
import com.lanrelor.publisher.funcmodule.IShareModule;
import com.lanrelor.publisher.funcmodule.ModuleProvider;
import com.lanrelor.publisher.logic.IResponse;
import com.lanrelor.publisher.logic.RequestMsg;
import com.lanrelor.publisher.logic.RequestSender;
import com.lanrelor.publisher.request.AppConfigRequest;
import com.lanrelor.publisher.response.AppConfigResponse;
import com.lanrelor.publisher.thirdparty.apiadapter.AdapterProvider;
import com.lanrelor.publisher.thirdparty.apiadapter.IAliPayAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.ICloudQuickPayAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.IDouyinAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.IQqAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.ITapTapAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.IUnifyPayAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.IWbAdapter;
import com.lanrelor.publisher.thirdparty.apiadapter.IWxAdapter;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;
import com.lanrelor.publisher.utils.SPUtil;
import com.lanrelor.publisher.view.dialog.UpdateDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class GaiaPublishManager {

	// Application 是否已经初始化，每个进程只初始化一次
	private static boolean applicationInited = false;

	// 固定实例
	private static GaiaPublishManager instance;

	// 调用 init 的 Activity
	private Activity activity;

	// 此变量用于在非activity上下文中使用，使用弱引用避免内存泄漏
	private WeakReference<Context> contextRef;

	/**
	 * Instances come only from getInstance, which creates one lazily on the first call and returns
	 * that same object afterwards.
	 */
	private GaiaPublishManager() {}

	/**
	 * Application 初始化
	 *
	 * @param application 初始化入口context指定为Application
	 * @param packageName 资源所在包名
	 */
	public void initApplication(Application application, String packageName){
		// The flag is static, so it is shared by every instance in the process and is never reset
		// here.
		if(applicationInited) {
			PublishLog.i("SDK application has init success, can not reInit!");
			return;
		}
		try {
			// The resource package name is recorded before any config is loaded, so it is set even
			// when the later steps fail.
			RViewHelper.initPackageName(packageName);

			// 加载本地应用信息配置
			initLocalAppConfig(application);

			// This is reached even when initLocalAppConfig logged an error and returned early,
			// because that path throws nothing. Only an exception leaves the flag false, which
			// lets a later call retry.
			applicationInited = true;
		}catch (Exception e) {
			PublishLog.printStackTrace(e);
			PublishLog.error("SDK application init failed. msg:" + e.getLocalizedMessage());
		}
	}

	/**
	 * 框架&第三方 {@link #init(Activity, PublishConfig)} 初始化
	 *
	 * @param activity     初始化入口 activity/context
	 * @param config       配置信息
	 */
	public void init(Activity activity, PublishConfig config) {
		// sdkInited lives in SDKConfig, not in this object, so it holds for every caller in the
		// process.
		if(SDKConfig.sdkInited) {
			PublishLog.i("SDK activity has init success, can not reInit!");
			return;
		}

		// The activity is stored before the try block, so it is kept even if setup then throws.
		// The success callback later uses it for the update dialog, and the Weibo, Douyin and
		// TapTap adapters use it.
		this.activity = activity;
		try {
			// 加载配置信息
			applyConfig(config);

			// Only the application context is kept, behind a weak reference. getContext returns
			// null before this line runs, or once the reference has been cleared.
			contextRef = new WeakReference<>(activity.getApplicationContext());
			SPUtil.initSP(activity);

			// 网络请求应用支持的功能配置
			initServerAppConfig(activity, null);

			// The flag is set once the request has been handed to RequestSender, not when its
			// reply arrives. It is also set when initServerAppConfig returned early because no
			// local config was loaded.
			SDKConfig.sdkInited = true;
			PublishLog.i("SDK init success!");
		} catch (Exception e) {
			// On an exception sdkInited stays false, so init may be called again.
			PublishLog.printStackTrace(e);
			PublishLog.error("SDK activity init failed. msg:" + e.getLocalizedMessage());
		}
	}

	/**
	 * {@link #initApplication(Application, String)} 的内部工具方法，加载本地应用信息配置
	 *
	 * @param context context
	 */
	private void initLocalAppConfig(Context context) {

		JSONObject configInfo = ConfigFileLoader.loadConfigJson(context);
		// A missing config stops this method here, so neither the signature load nor
		// SDKConfig.initServerConfig runs.
		if (configInfo == null || TextUtils.isEmpty(configInfo.toString())) {
			PublishLog.error("initLocalAppConfig fail, configInfo is null!");
			return;
		}

		AppPckConfig appConfig = AppInfoHelper.initAppPckConfig(configInfo);
		// A null AppPckConfig is only logged, and the signature load and server-config step below
		// still run.
		if(appConfig == null) {
			PublishLog.error("initLocalAppConfig fail, appPckConfig is null!");
		}

		AppInfoHelper.loadSignatureSha1(context);
		// SDKConfig receives the same raw JSON object that AppInfoHelper parsed above.
		SDKConfig.initServerConfig(configInfo);
	}

	/**
	 * 框架&第三方 {@link #init(Activity, PublishConfig)} 的内部工具方法，请求服务端应用配置
	 *
	 * @param context context
	 */
	private void initServerAppConfig(final Context context, final InitResultListener listener) {

		// 加载配置信息
		final AppPckConfig appPckConfig = AppInfoHelper.getAppPckConfig();
		// Depends on initApplication having stored the local config. Without it, no request is
		// sent, no adapter is initialised and the listener is never called.
		if(appPckConfig == null) {
			PublishLog.error("initServerAppConfig fail, local appPckConfig is null!");
			return;
		}

		// 网络请求应用支持的功能配置
		RequestMsg requestMsg = new RequestMsg();
		// The media id is read at this moment, so setMediaId must be called before init for its
		// value to go into the request.
		requestMsg.setFuncMsg(new AppConfigRequest(appPckConfig.getApcId(), BaseInfoHelper.getMediaId()));
		// init passes a null listener, so on that path the result is reported only through the
		// log.
		RequestSender.send(requestMsg, new RequestListener() {

			@Override
			public void onFinish() { }

			/**
			 * 成功回调
			 *
			 * @param response IResponse对象
			 */
			@Override
			public void onSuccess(IResponse response) {
				PublishLog.debug("initServerAppConfig onSuccess.");

				// The server reply is stored through AppInfoHelper first. The update dialog and
				// the adapters below then read getAppPckConfig after the reply has been applied.
				AppInfoHelper.initAppConfig((AppConfigResponse) response, context);

				// This is the Activity field set by init, not the context parameter, so no dialog
				// is shown if init never stored an Activity.
				if (activity != null) {
					showUpdateDialog(activity);
				}

				// 请求成功，获取应用配置信息后，再初始化Adapter
				initAdapters(AppInfoHelper.getAppPckConfig());

				if (listener != null) {
					listener.onResult(true);
				}
			}

			/**
			 * 失败回调
			 *
			 * @param errCode 服务器返回错误码
			 * @param errMsg  失败原因
			 */
			@Override
			public void onFail(int errCode, String errMsg) {
				// The failure path still initialises the adapters, using whatever config
				// AppInfoHelper holds from the local file, so third-party logins can work without
				// the server.
				PublishLog.error(String.format("initServerAppConfig fail. ret:%s, msg:%s", errCode, errMsg));

				// 请求失败，则使用本地应用信息配置，初始化Adapter
				initAdapters(AppInfoHelper.getAppPckConfig());

				if (listener != null) {
					listener.onResult(false);
				}
			}
		});

	}

	/**
	 * 框架&第三方 {@link #init(Activity, PublishConfig)} 的内部工具方法，加载应用支持的组件
	 *
	 * @param appPckConfig   应用配置
	 */
	private void initAdapters(AppPckConfig appPckConfig) {

		// Each adapter is initialised only when its provider returns one and its main key is not
		// blank. WeChat and QQ get the weakly held application context, which may be null, while
		// Weibo, Douyin and TapTap get the stored Activity.
		if (getWxAdapter() != null && CommonUtil.isNotBlank(appPckConfig.getWxAppId())) {
			getWxAdapter().init(getContext(), appPckConfig.getWxAppId());
		}
		if (getQqAdapter() != null && CommonUtil.isNotBlank(appPckConfig.getQqAppId())) {
			getQqAdapter().init(getContext(), appPckConfig.getQqAppId());
		}
		if (getWbAdapter() != null && CommonUtil.isNotBlank(appPckConfig.getSinaAppKey())) {
			// Only the app key is checked; the redirect URL and scope are passed on as they are,
			// even when blank.
			getWbAdapter().init(activity, appPckConfig.getSinaAppKey(),
					appPckConfig.getSinaRedirectUrl(), appPckConfig.getSinaScope());
		}
		if (getDouyinAdapter() != null && CommonUtil.isNotBlank(appPckConfig.getDyClientKey())) {
			getDouyinAdapter().init(activity, appPckConfig.getDyClientKey());
		}
		if (getTapTapAdapter() != null && CommonUtil.isNotBlank(appPckConfig.getTaptapClientId())) {
			// Only the client id is checked; the token and server URL are passed on unchecked.
			getTapTapAdapter().init(activity, appPckConfig.getTaptapClientId(),
					appPckConfig.getTaptapClientToken(), appPckConfig.getTaptapServerUrl());
		}
	}

	/**
	 * 获取上下文（主要用于需要非activity的上下文）
	 *
	 * @return Context
	 */
	public Context getContext() {
		// Returns null before init has run, because contextRef is assigned only there.
		if (contextRef == null) {
			return null;
		}
		return contextRef.get();
	}

	/**
	 * 加载配置信息
	 */
	private void applyConfig(PublishConfig config) {
		// A null config leaves the current server mode and log setting unchanged.
		if (config == null) {
			return;
		}

		// Server mode and log switch are written to static state, so they affect every later
		// request and log call in the process.
		SDKConfig.serverMode = config.getServerMode();
		PublishLog.setDebug(config.isLogEnable());
	}

	/**
	 * 展示更新弹窗
	 *
	 * @param activity activity
	 */
	public void showUpdateDialog(Activity activity) {

		// Reads whatever config AppInfoHelper holds at call time. From the init callback, that
		// config already includes the server reply.
		final AppPckConfig appPckConfig = AppInfoHelper.getAppPckConfig();

		// 仅更新标记为 2 时提示
		if (appPckConfig.getClientUpdateFlag() != 2) {
			return;
		}
		// 无更新地址
		if (CommonUtil.isBlank(appPckConfig.getPckUrl())) {
			return;
		}

		try {
			// Any exception from building or showing the dialog is logged and swallowed, so it
			// never reaches the network callback that called this method.
			UpdateDialog dialog = new UpdateDialog(activity, null, 0);
			dialog.show();
		} catch (Exception e) {
			PublishLog.printStackTrace(e);
		}
	}

	/**
	 * 开启随机登录
	 */
	public void enableRandomLogin() {
		// Only sets a flag through AppInfoHelper; nothing here checks whether the SDK is
		// initialised.
		AppInfoHelper.enableRandomLogin();
	}

	/**
	 * 取消登录时的实名检查
	 */
	public void cancelVerifyIdCheckAtLogin() {
		AppInfoHelper.disableVerifyIdAtLogin();
	}

	/**
	 * 设置事件回调
	 *
	 * @param callback 事件结果回调
	 */
	public void setEventCallback(Handler.Callback callback) {
		// 事件通知器
		OrionEventHelper.setCallback(callback);
		// 透传SDK内部回调
		if (getAccountModule() != null) {
			// The event helper always gets the callback, but the account module gets it only if it
			// exists at this moment. A module that appears later will not have it.
			getAccountModule().setEventCallback(callback);
		}
	}

	/**
	 * 设置'切换账号'事件回调
	 */
	public void setSwitchAccountListener(PublishSwitchAccountListener listener) {

		// Like every account call below, this silently does nothing when no account module is
		// provided, and the listener is never called.
		if (getAccountModule() != null) {
			getAccountModule().setSwitchAccountListener(listener);
		}
	}

	/**
	 * 打开注销页面
	 */
	public void openDelAccount(Activity activity) {

		if (getAccountModule() != null) {
			getAccountModule().openDelAccount(activity);
		}
	}

	/**
	 * 随机登录
	 * <b>匹配事件：</b>{@link PublishLoginListener}<br/>
	 *
	 * @param activity activity
	 * @param listener 登录事件回调
	 */
	public void randomLogin(Activity activity, PublishLoginListener listener) {

		if (getAccountModule() != null) {
			getAccountModule().randomLogin(activity, listener);
		}
	}

	/**
	 * 检查支付达限
	 */
	public void checkTapPayLimit(Activity activity, int amount, TapTapCheckInfullLimitListener listener){

		// With no TapTap adapter or a null activity, this reports onSuccess(true, "", "", "",
		// null) right away instead of checking. The listener must therefore not be null, since it
		// is called directly on these paths.
		if (getTapTapAdapter() == null) {
			PublishLog.error("checkTapPayLimit fail, tapTapAdapter is not exists !");
			listener.onSuccess(true, "", "", "", null);
			return;
		}
		if(activity == null) {
			PublishLog.error("checkTapPayLimit fail, tapTapAdapter is not exists !");
			listener.onSuccess(true, "", "", "", null);
			return;
		}
		// Only when both checks pass does the adapter perform the check and answer the listener.
		getTapTapAdapter().checkPayLimit(activity, amount, listener);
	}

	/**
	 * 实名认证
	 *
	 * @param activity activity
	 * @param listener 实名认证回调
	 * @param startWay 开始方式
	 * @param data     透传参数
	 */
	public void verifyIdentity(Activity activity, PublishVerifyIdListener listener, RealNameStartWay startWay, JSONObject data) {
		// The start way and the JSON data are passed to the module unchanged.
		if (getAccountModule() != null) {
			getAccountModule().verifiedInfo(activity, listener, startWay, data);
		}
	}

	/**
	 * 刷新悬浮框方向
	 *
	 * @param activity    activity
	 * @param orientation 方向
	 */
	public void refreshFloatViewOrientation(Activity activity, int orientation) {

		if (getAccountModule() != null) {
			getAccountModule().refreshFloatViewOrientation(activity, orientation);
		}
	}

	/**
	 * 展示悬浮框
	 */
	public void showFloatingView() {

		if (getAccountModule() != null) {
			getAccountModule().showGaiaFloatingView();
		}
	}

	/**
	 * 隐藏悬浮框
	 */
	public void hideFloatingView() {

		if (getAccountModule() != null) {
			getAccountModule().hideGaiaFloatingView();
		}
	}

	/**
	 * 登录
	 * <b>匹配事件：</b>{@link PublishLoginListener}<br/>
	 */
	public void login(Activity activity, PublishLoginListener listener) {

		if (getAccountModule() != null) {
			getAccountModule().login(activity, listener);
		}
	}

	/**
	 * 登出
	 * <b>匹配事件：</b>{@link PublishLogoutListener}<br/>
	 *
	 * @param logoutListener 登出回调
	 */
	public void logout(Activity activity, PublishLogoutListener logoutListener, int cpExitType) {
		// cpExitType is passed through unchanged.
		if (getAccountModule() != null) {
			getAccountModule().logout(activity, logoutListener, cpExitType);
		}
	}

	/**
	 * 设置当前用户游戏内的角色Id
	 */
	public void setLoginCpUserId(int cpUserId) {

		if (getAccountModule() != null) {
			getAccountModule().setLoginCpUserId(cpUserId);
		}
	}

	/**
	 * 绑定手机号
	 * <b>匹配事件：</b>{@link PublishBindMobileListener}<br/>
	 */
	public void bindMobile(Activity activity, PublishBindMobileListener listener) {
		if (getAccountModule() != null) {
			getAccountModule().bindMobile(activity, listener);
		}
	}

	/**
	 * 切换账号
	 * <b>匹配事件：</b>{@link PublishExchangeAccountListener}<br/>
	 */
	public void exchangeAccount(Activity activity, PublishExchangeAccountListener listener) {

		if (getAccountModule() != null) {
			getAccountModule().exchangeAccount(activity, listener);
		}
	}

	/**
	 * 执行重置密码
	 * <b>匹配事件：</b>{@link PublishResetPwdListener}<br/>
	 */
	public void resetPassword(Activity activity, PublishResetPwdListener listener) {

		if (getAccountModule() != null) {
			getAccountModule().resetPassword(activity, listener);
		}
	}

	/**
	 * 绑定CP用户
	 * <b>匹配事件：</b>{@link PublishBindCpUserListener}<br/>
	 */
	public void bindCpUser(Activity activity, PublishBindCpUserListener listener,
							int cpUserId, String userToken, String userName) {

		if (getAccountModule() != null) {
			getAccountModule().bindCpUser(activity, listener, cpUserId, userToken, userName);
		}
	}

	/**
	 * 跳转select页
	 */
	public void openPayPage(Activity activity, String payInfo, String productionName, int orderAmount, PublishSelectPayListener listener) {
		// Pay calls depend on the pay module the same way: if it is missing, the page is not
		// opened and the listener is never called.
		if (getPayModule() != null) {
			getPayModule().openPayPage(activity, payInfo, productionName, orderAmount, listener);
		}
	}

	/**
	 * 发起支付
	 * <b>匹配事件：</b>{@link PublishPayListener}<br/>
	 *
	 * @param context context
	 * @param order   支付提交的订单信息
	 */
	public void pay(Activity context, OrderInfo order, PublishPayListener listener) {
		// The order object is handed to the pay module as it is; nothing here validates it.
		if (getPayModule() != null) {
			getPayModule().pay(context, order, listener);
		}
	}

	/**
	 * 设置母包ID
	 *
	 * @param mediaId 母包ID
	 */
	public void setMediaId(String mediaId) {
		// Takes effect for requests built after this call, including the config request sent by
		// init.
		BaseInfoHelper.setMediaId(mediaId);
	}

	/**
	 * 打开个人中心
	 *
	 * @param activity activity
	 */
	public void openPersonalCenter(Activity activity) {

		if (getAccountModule() != null) {
			getAccountModule().openPersonalCenter(activity);
		}
	}

	/**
	 * 游戏内注册账号
	 * <b>匹配事件：</b>{@link PublishLoginListener}<br/>
	 */
	public void register(Activity activity, PublishLoginListener listener) {

		if (getAccountModule() != null) {
			getAccountModule().register(activity, listener);
		}
	}

	/**
	 * 开启登录时的未成年人提示
	 */
	public void showLoginChildNotice() {

		if (getAccountModule() != null) {
			getAccountModule().showLoginChildNotice();
		}
	}

	/**
	 * 绑定Tap账号
	 */
	public static void bindTapAppAccount(Activity context, BindTapAppAccountListener listener) {
		// The static methods from here on use only the providers, not instance state, so they work
		// without getInstance and before init.
		if (getAccountModule() != null) {
			getAccountModule().bindTapAppAccount(context, listener);
		}
	}

	/**
	 * 排行榜上传步骤数据
	 *
	 * @param rankingCode  排行榜编号
	 * @param steps  步数/积分
	 */
	public static void growSteps(String rankingCode, int steps) {
		if (getAccountModule() != null){
			getAccountModule().growSteps(rankingCode, steps);
		}
	}

	/**
	 * 成就上传步骤数据
	 *
	 * @param achievementCode  成就编号
	 * @param steps  步数/进度
	 */
	public static void makeSteps(String achievementCode, int steps) {
		if (getAccountModule() != null) {
			getAccountModule().makeSteps(achievementCode, steps);
		}
	}

	/**
	 * 展示成就页面
	 */
	public static void showAchievementPage() {
		if (getAccountModule() != null) {
			getAccountModule().showAchievementPage();
		}
	}

	/**
	 * 达成成就调用
	 *
	 * @param achievementCode  成就编号
	 */
	public static void reachAchieve(String achievementCode) {
		if (getAccountModule() != null){
			getAccountModule().reachAchieve(achievementCode);
		}
	}

	/**
	 * 设置成就通知开关
	 *
	 * @param on  true 开启, false 关闭
	 */
	public static void setAchieveToast(boolean on) {
		if (getAccountModule() != null){
			getAccountModule().setAchieveToast(on);
		}
	}

	/**
	 * 获取成就列表
	 */
	public static List<TapAchievementBean> getAllAchievementList() {
		// Returns null, not an empty list, when no account module exists, so callers must check
		// for null.
		if (getAccountModule() != null) {
			return getAccountModule().getLocalAllAchievementList();
		}else {
			return null;
		}
	}

	/**
	 * 获取用户成就列表
	 */
	public static List<TapAchievementBean> getUserAchievementList() {
		if (getAccountModule() != null) {
			return getAccountModule().getLocalUserAchievementList();
		}else {
			return null;
		}
	}

	/**
	 * Tap账号是否绑定成功
	 */
	public static boolean isBindTapAccount() {
		// False also means no account module is available, so it cannot tell that case apart from
		// an unbound account.
		if (getAccountModule() != null) {
			return getAccountModule().getBindTapAccountStatus();
		}
		return false;
	}

	/**
	 * Nothing is cached here: each getter asks its provider again, so a module's availability is
	 * checked on every call.
	 */
	public static IAccountModule getAccountModule() {
		return ModuleProvider.getAccountModule();
	}

	public static IAliPayAdapter getAliPayAdapter() {
		return AdapterProvider.getAliPayAdapter();
	}

	public static ICloudQuickPayAdapter getCloudQuickPayAdapter() {
		return AdapterProvider.getCloudQuickPayAdapter();
	}

	public static IDouyinAdapter getDouyinAdapter() {
		return AdapterProvider.getDouyinAdapter();
	}

	/**
	 * The instance is created on first use and reused afterwards; getInstance does no other setup,
	 * so init steps must still be called.
	 */
	public static GaiaPublishManager getInstance() {
		if (instance == null) {
			instance = new GaiaPublishManager();
		}
		return instance;
	}

	public static IPayModule getPayModule() {
		return ModuleProvider.getPayModule();
	}

	public static IQqAdapter getQqAdapter() {
		return AdapterProvider.getQqAdapter();
	}

	public static IShareModule getShareModule() {
		return ModuleProvider.getShareModule();
	}

	public static ITapTapAdapter getTapTapAdapter() {
		return AdapterProvider.getTapTapAdapter();
	}

	public static IUnifyPayAdapter getUnifyPayAdapter() {
		return AdapterProvider.getUnifyPayAdapter();
	}

	public static IWbAdapter getWbAdapter() {
		return AdapterProvider.getWbAdapter();
	}

	public static IWxAdapter getWxAdapter() {
		return AdapterProvider.getWxAdapter();
	}

	/**
	 * 分享
	 *
	 * @param activity     activity
	 * @param listener     分享回调
	 */
	public void share(Activity activity, int showType,
					   int shareType, String mediaPath,
					   String title, String content, String url,
					   List<Integer> shareChannel,
					   PublishShareListener listener) {
		// Share calls go to the share module with all arguments unchanged, and do nothing when no
		// share module exists.
		if (getShareModule() != null) {
			getShareModule().share(activity, showType, shareType, mediaPath, title, content, url, shareChannel, listener);
		}
	}
}
