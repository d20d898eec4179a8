/*
 * Connects the game's SDKClass contract to ReunionSDK for login, payment and event reports, and
 * passes rewarded ads to AdRewardManager. login and pay store their resolvers in inherited fields
 * and start the SDK call. The SDK listeners then report through the inherited
 * onLoginSucc/onLoginError and onPaySucc/onPayError/onPayUnknown. The openId from a successful
 * login is kept and reused by the register and login reports. init must run before login or pay,
 * since mainActivity goes into every SDK call. initAdSdk must run before showRewardAd, because it
 * creates mAdRewardManager.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.util.Log;

import com.lanrelor.orion.sdk.core.utils.OrionDeviceHelper;
import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.shiyi.xkdmx.AppConfig;
import com.shiyi.xkdmx.Promise;

import org.json.JSONObject;

public class XKSDKClass extends SDKClass {

    private static final String TAG = "XKSDK";
    /**
     * Null until init runs; it is passed to every ReunionSDK call and to the ad manager.
     */
    private Activity mainActivity = null;

    private AdRewardManager mAdRewardManager;

    private String authCodeKey = "authCode"; // 授权码
    private String openIdKey = "openId"; // 用户一个唯一的id
    /**
     * Stays "" until login succeeds, so register or login reports sent earlier carry an empty id.
     */
    private String openId = "";



    @Override
    public Activity getContext() {
        return mainActivity;
    }

    @Override
    public void init(Activity activity) {
        mainActivity = activity;
    }

    @Override
    public Promise login() {
        return new Promise(new Promise.IRun() {
            @Override
            public void run(Promise.IResFunc resolve, Promise.IResFunc reject) {
                // The resolver is kept in mLoginCallback for the login listener's results to use.
                mLoginCallback = resolve;
                loginInner();
            }
        });
    }

    @Override
    protected void loginInner() {
        Log.i(TAG, "loginInner: ");

        // The result comes back asynchronously through reunionLoginListener, not through a return
        // value.
        ReunionSDK.login(mainActivity, reunionLoginListener);
    }

    @Override
    protected void doLogout() {
        // The game end is reported before the inherited logout runs, pairing with reportGameStart
        // on login success.
        ReunionSDK.reportGameEnd(mainActivity, System.currentTimeMillis(), null);
        super.doLogout();
    }

    private ReunionLoginListener reunionLoginListener = new ReunionLoginListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            Log.i(TAG, "onSuccess: ");
            // optString yields "" rather than null for a missing key, so authCode and openId are
            // never null.
            String authCode = jsonObject.optString(authCodeKey);
            openId = jsonObject.optString(openIdKey);

            // The extra data carries appId, the auth code and the test-environment flag, with an
            // empty second argument to onLoginSucc.
            com.alibaba.fastjson.JSONObject extra = new com.alibaba.fastjson.JSONObject();
            extra.put("appId", ReunionSDK.getAppId());
            extra.put("code", authCode);
            extra.put("isTest", AppConfig.isTestEnv());

            onLoginSucc(openId, "", extra);
            Log.i(TAG, "onSuccess: 2");
            // The game start is reported only after onLoginSucc has handled the result.
            ReunionSDK.reportGameStart(mainActivity, System.currentTimeMillis(), null);
        }

        @Override
        public void onFailed(int code, String errMsg) {
            Log.i(TAG, "onFailed: ");
            Log.i(TAG, "onFailed: 2 ====== " + errMsg);
            onLoginError(errMsg);


        }

        @Override
        public void onAddictLimit(AddictLimitType addictLimitType) {
            Log.i(TAG, "onAddictLimit: ");
            // The addiction limit forces a logout, which also reports the game end.
            doLogout();
        }
    };

    @Override
    public String firstName() {
        return "boke_";
    }

    @Override
    public String getMac() {
        return OrionDeviceHelper.getMsaIdInfoSync();
    }

    @Override
    public int infullType() {
        return 99999;
    }


    @Override
    public void initAdSdk() {
        // The ad holder is set up before the manager is created, because the AdRewardManager
        // constructor starts loading at once.
        GMAdManagerHolder.init(mainActivity);

        initAdLoader();
    }

    @Override
    public void onDestroy() {
        // The field is still null if initAdSdk never ran.
        if (mAdRewardManager!=null)
            mAdRewardManager.destroy();

    }

    public void initAdLoader() {
        mAdRewardManager = new AdRewardManager(mainActivity);

    }

    @Override
    public Promise showRewardAd(int scene) {
        return new Promise(new Promise.IRun() {
            @Override
            public void run(Promise.IResFunc resolve, Promise.IResFunc reject) {

                // Needs initAdSdk first; the manager settles the promise itself with 0, 1 or 2.
                mAdRewardManager.showRewardAd(resolve);

            }
        });
    }

    /**
     * These string constants are the accepted values of the type argument in reportMessage.
     */
    private interface ReportType {
        String reportEventRegister = "reportEventRegister";
        String reportEventLogin = "reportEventLogin";
        String reportEventInfullSuccess = "reportEventInfullSuccess";

    }

    @Override
    public Promise getPrepayParam(int payType, String identificationName, String productName) {
        // No request is made; the promise resolves at once with the SDK's appId and channelId.
        com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
        String appId = ReunionSDK.getAppId();
        int channelId = ReunionSDK.getChannelId();
        reqJson.put("appId", appId);
        reqJson.put("channelId", channelId);


        Log.i(TAG, "getPrepayParam: appId ===== " + appId);
        Log.i(TAG, "getPrepayParam: channelId ===== " + channelId);

        return Promise.Resolve(reqJson); // 直接返回
    }

    @Override
    public Promise pay(int payType, String identificationName, String orderId, com.alibaba.fastjson.JSONObject serverExtra, com.alibaba.fastjson.JSONObject clientExtra) {
        return new Promise(new Promise.IRun() {
            @Override
            public void run(Promise.IResFunc resolve, Promise.IResFunc reject) {
                // The resolver is stored and startPayTimeout(60L) is called before the SDK call,
                // so payListener results can reach mPayCallback.
                mPayCallback = resolve;
                startPayTimeout(60L);
                payInner(payType, identificationName, orderId, serverExtra, clientExtra);
            }
        });
    }

    @Override
    public Promise reportMessage(String type, com.alibaba.fastjson.JSONObject param) {
        // An unknown type sends no report but still resolves with null.
        switch (type) {

            case ReportType.reportEventRegister:
                // 上报注册

                int regUserId = param.getInteger("userId"); // Number
                long regTimeStamp = param.getLong("regDate"); // Number 注册时间戳毫秒级
                ReunionSDK.reportEventRegister(regUserId, openId, regTimeStamp, null);

                break;
            // 上报登录
            case ReportType.reportEventLogin:

                int loginUserId = param.getInteger("userId"); // Number
                long gameRegTime = param.getLong("regDate"); // 注册时间戳毫秒级
                // The login time is passed twice, followed by the registration time.
                long loginTimeStamp = parseLoginTime(param); // 登录时间戳毫秒级，缺省为当前时间
                ReunionSDK.reportEventLogin(loginUserId, openId, loginTimeStamp, loginTimeStamp, gameRegTime, null);


                break;
            case ReportType.reportEventInfullSuccess:
                // 充值成功后统计数据
                com.alibaba.fastjson.JSONObject goodsInfo = param.getJSONObject("baseInfo");
                String orderNo = param.getString("orderID"); // 充值时创建的游戏内部订单号
                String productId = goodsInfo.getString("goodsId"); // 游戏内部商品id
                String productName = goodsInfo.getString("subject"); // 游戏内部的商品名称
                // Price times 100, as the comment says; for example, price 6 gives 600.
                // getIntValue gives 0 for a missing price, so payMoney becomes 0.
                int payMoney = param.getIntValue("price") * 100; // 支付金额 单位分
                long payDate = param.getLong("successTime"); // 充值时间戳(毫秒)
                ReunionSDK.reportEventInfullSuccess(orderNo, payDate, productId, productName, payMoney, null, null);
                Log.i(TAG, ": ReunionSDK.reportEventInfullSuccess");
                break;
        }

        return Promise.Resolve(null);
    }

    private long parseLoginTime(com.alibaba.fastjson.JSONObject param) {
        // Current time is the default; if getLong throws, for example when unboxing a missing key,
        // the default is kept.
        long loginTime = System.currentTimeMillis();

        try{
            loginTime = param.getLong("loginTime");
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return loginTime;
        }
    }


    @Override
    protected void payInner(int payType, String identificationName, final String orderID,com.alibaba.fastjson.JSONObject serverExtra, com.alibaba.fastjson.JSONObject clientExtra) {
        Log.i(TAG, "payInner: ");
        // 充值的核心代码
        // 单位是分
        int amount = clientExtra.getInteger("amount") * 100;
        String productId = clientExtra.getString("goodsId"); // 这个是我们的商品 id
        String productName = clientExtra.getString("subject");
        String productDesc =clientExtra.getString("desc");
        String notifyUrl = serverExtra.getString("notifyUrl");
        // The same URL is used for both notify and return.
        String returnUrl = notifyUrl;

        Log.i(TAG, "payInner: amount ===== " + amount);
        Log.i(TAG, "payInner: productId ===== " + productId);
        Log.i(TAG, "payInner: productName ===== " + productName);
        Log.i(TAG, "payInner: productDesc ===== " + productDesc);
        Log.i(TAG, "payInner: notifyUrl ===== " + notifyUrl);
        Log.i(TAG, "payInner: returnUrl ===== " + returnUrl);
        // The amount is clientExtra amount times 100, for example 6 → 600. The order id passes
        // through unchanged, and the outcome arrives at payListener.
        ReunionSDK.pay(mainActivity, payListener, orderID, amount, productId, productName, "其他", productDesc, null, null, notifyUrl, returnUrl, null, 1);


    }

    /**
     * Success maps to onPaySucc and pending to onPayUnknown. An error passes its message to
     * onPayError; cancel and addiction limit both call onPayError with "".
     */
    private ReunionPayListener payListener = new ReunionPayListener() {
        @Override
        public void onSuccess() {
            Log.i(TAG, "ReunionPayListener: succeed");
            onPaySucc();
        }

        @Override
        public void onDealing() {
            Log.i(TAG, "ReunionPayListener: dealing");
            onPayUnknown();

        }

        @Override
        public void onError(String s) {
            Log.i(TAG, "ReunionPayListener: error " + s);
            onPayError(s);
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "ReunionPayListener: cancel ");
            // Cancel and addiction limit give the same empty message, so the caller cannot tell
            // them apart.
            onPayError("");

        }

        @Override
        public void onAddictLimit(AddictLimitType addictLimitType) {
            onPayError("");
        }
    };
}
