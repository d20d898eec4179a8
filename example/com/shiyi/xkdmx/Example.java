package com.shiyi.xkdmx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.content.pm.Signature;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.account.helper.FloatViewHelper;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.account.view.login.PublishLoginActivity;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.AddictLimitType;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.core.listener.PublishLogoutListener;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.server.SdkServer;
import com.lanrelor.sdk.core.adapter.media.Media;
import com.lanrelor.sdk.core.adapter.msa.Msa;
import com.lanrelor.sdk.core.utils.DeviceHelper;
import com.lanrelor.sdk.core.utils.SystemPropertyHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.XKSDKClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the host's part (the cocos engine and the Orion SDK are not here): starts the SDK server
 * stand-in, inits the SDKs and calls each job once, printing what came back.
 * Run: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        SdkServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the device's side: the installed app carries its signing certificate
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.shiyi.xkdmx").signatures =
                new Signature[] {new Signature("0a1b2c3d")};

        GaiaPublish.getInstance().init(RuntimeEnvironment.getApplication(), "com.shiyi.xkdmx");
        GaiaPublish.getInstance().setDeviceInfo("media-example");
        GaiaPublish.getInstance().init(activity, new PublishConfig(ServerMode.TEST, true));
        waitFor(() -> !AppInfoHelper.getAppPckConfig().getQqAppId().isEmpty());
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        System.out.println("init: appId=" + config.getAppId() + " qqAppId=" + config.getQqAppId()
                + " screenOrientation(local)=" + config.getScreenOrientation());

        // TapTap achievements: the step call changes what the player's list returns
        GaiaPublish.growSteps("win_10", 3);
        for (com.lanrelor.publisher.core.bean.TapAchievementBean a : GaiaPublish.getLocalUserAchievementList()) {
            System.out.println("achievement: " + a.getName() + " " + a.getCurrentSteps() + "/" + a.getTotalSteps()
                    + " reached=" + a.isFullReached());
        }
        // pay: a WeChat order (the pay stand-in answers unpaid), then the pay page, choosing WeChat
        com.lanrelor.publisher.core.bean.OrderInfo order = new com.lanrelor.publisher.core.bean.OrderInfo();
        order.setPayType(com.lanrelor.publisher.core.bean.OrderInfo.PAY_TYPE_WX);
        order.setPlatformOrderNo("order-1");
        order.setInfullData("{\"partnerid\":\"p1\",\"prepayid\":\"wx-prepay-1\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}");
        GaiaPublish.getInstance().onPay(activity, order, new com.lanrelor.publisher.core.listener.PublishPayListener() {
            public void onSuccess() { System.out.println("pay: success"); }
            public void onCancel() { System.out.println("pay: cancelled (unpaid)"); }
            public void onError(String msg) { System.out.println("pay: error " + msg); }
        });
        GaiaPublish.getInstance().openPayPage(activity, "pay-info-1", "Gems", 600, new com.lanrelor.publisher.core.listener.PublishSelectPayListener() {
            public void onSelect(int payType, String payInfo) { System.out.println("pay page: chose type " + payType + " for " + payInfo); }
            public void onCancel() { System.out.println("pay page: cancelled"); }
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(
                com.lanrelor.publisher.core.helper.RViewHelper.getViewIdByName("gp_pay_btn_wx")).performClick();
        // share: a word to Weibo (the device has the Weibo app); Weibo's result comes back to the host
        android.content.pm.PackageInfo weibo = new android.content.pm.PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        GaiaPublish.getInstance().shareWord(activity, new com.lanrelor.publisher.core.listener.PublishShareListener() {
            @Override
            public void onSuccess() {
                System.out.println("shareWord: success");
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("shareWord: failed, " + msg);
            }
        }, false, java.util.Collections.singletonList(5), "Come and play!");
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("shareWord: handed to " + sent.intent.getPackage());
        GaiaPublish.getInstance().onActivityResult(activity, sent.requestCode, Activity.RESULT_OK, null);
        // the Orion host's part: the media ids, the analytics adapter, the OAID, device values
        AdConfig.init(config.getAppId(), String.valueOf(config.getChannelId()));
        Media media = new Media();
        media.onApplicationCreate(activity.getApplication());
        media.onResume(activity);
        String oaid = new Msa().getOaidSync(activity, "-----BEGIN CERTIFICATE-----\ncom.shiyi.xkdmx\n-----END CERTIFICATE-----");
        System.out.println("sdk core: appLog=" + AppLog.initConfig.appId + "/" + AppLog.initConfig.channel + " oaid=" + oaid
                + " version=" + DeviceHelper.getAppVersionCode(activity) + "/" + DeviceHelper.getAppVersionName(activity)
                + " sha1=" + DeviceHelper.getSignatureSha1(activity) + " sdk=" + SystemPropertyHelper.getSystemProperty("ro.build.version.sdk"));

        // the cocos engine's part: each XKSDKClass job once
        XKSDKClass xk = new XKSDKClass();
        xk.init(activity);
        List<Object> answers = new ArrayList<>();
        xk.login().then(answers::add, null);
        System.out.println("login: " + (answers.isEmpty() ? "the publisher's login is open" : answers.remove(0)));
        xk.getPrepayParam(1, "gold", "Gold").then(v -> System.out.println("prepay: " + v), null);
        JSONObject user = JSONObject.parseObject("{\"userId\":7,\"regDate\":1700000000000,\"loginTime\":1700000100000}");
        xk.reportMessage("reportEventRegister", user);
        xk.reportMessage("reportEventLogin", user);
        xk.reportMessage("reportEventInfullSuccess", JSONObject.parseObject("{\"orderID\":\"o-1\",\"price\":6,"
                + "\"successTime\":1700000200000,\"baseInfo\":{\"goodsId\":\"g-6\",\"subject\":\"Gold\"}}"));
        System.out.println("reports: " + GameReportHelper.events);
        xk.initAdSdk();
        xk.showRewardAd(1).then(v -> System.out.println("reward ad: " + v), null);
        System.out.println("mac: " + xk.getMac());
        xk.pay(1, "gold", "o-2", JSONObject.parseObject("{\"notifyUrl\":\"http://127.0.0.1:18080/notify\"}"),
                JSONObject.parseObject("{\"amount\":6,\"goodsId\":\"g-6\",\"subject\":\"Gold\",\"desc\":\"60 gold\"}"))
                .then(answers::add, null);
        waitFor(() -> !answers.isEmpty());
        System.out.println("pay: " + answers);
        xk.onDestroy();
        // account and floating ball: the user fills the forms the SDK shows
        GaiaPublish sdk = GaiaPublish.getInstance();
        sdk.setEventCallback(msg -> {
            System.out.println("event: " + msg.what);
            return true;
        });
        sdk.cancelVerifyIdCheckAtLogin();
        PublishLoginListener loginListener = new PublishLoginListener() {
            public void onSuccess(String userId, UserAuthInfo info) {
                System.out.println("login: userId=" + userId + " name=" + info.getUserName());
            }
            public void onFailed(String msg) {
                System.out.println("login failed: " + msg);
            }
            public void onCancel() {
                System.out.println("login cancelled");
            }
            public void onAddictLimit(AddictLimitType type) {
                System.out.println("login limited: " + type);
            }
        };
        sdk.register(activity, loginListener);
        Dialog form = openScreen(activity);
        ((EditText) form.findViewById(RViewHelper.getViewIdByName("gpa_et_account"))).setText("player01");
        ((EditText) form.findViewById(RViewHelper.getViewIdByName("gpa_et_password"))).setText("secret1");
        form.findViewById(RViewHelper.getViewIdByName("gpa_btn_register")).performClick();
        waitFor(() -> SessionManager.getCurrUserInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the ball attaches
        sdk.hideGaiaFloatingView();
        sdk.showGaiaFloatingView();
        System.out.println("ball: " + FloatViewHelper.getFloatView().getClass().getSimpleName()
                + " shown=" + FloatViewHelper.getFloatView().isShow());
        sdk.logout(activity, new PublishLogoutListener() {
            public void onSuccess() {
                System.out.println("logout: current=" + SessionManager.getCurrUserInfo());
            }
            public void onFailed(String msg) {
            }
        }, 0);
        sdk.login(activity, loginListener);
        ((ViewGroup) openScreen(activity).findViewById(RViewHelper.getViewIdByName("gpa_ll_accounts"))).getChildAt(0).performClick();
        waitFor(() -> SessionManager.getCurrUserInfo() != null);
        // account screens: bind a mobile, reset the password by SMS code, real name by Alipay auth, the pages
        List<String> said = new ArrayList<>();
        String mobile = "13700000001";
        sdk.bindMobile(activity, new com.lanrelor.publisher.core.listener.PublishBindMobileListener() {
            public void onSuccess(String bound) { said.add("bindMobile: " + bound); }
            public void onFailed(String msg) { said.add("bindMobile failed: " + msg); }
        });
        submitMobileForm(openScreen(activity), mobile, null);
        waitFor(() -> said.size() == 1);
        sdk.resetPassword(activity, new com.lanrelor.publisher.core.listener.PublishResetPwdListener() {
            public void onSuccess() { said.add("resetPassword: success"); }
            public void onFailed(String msg) { said.add("resetPassword failed: " + msg); }
        });
        submitMobileForm(openScreen(activity), mobile, "secret2");
        waitFor(() -> said.size() == 2);
        com.lanrelor.publisher.core.listener.PublishVerifyIdListener verify = new com.lanrelor.publisher.core.listener.PublishVerifyIdListener() {
            public void onSuccess(org.json.JSONObject data) { said.add("verifyIdentity: " + data); }
            public void onFailed(String msg) { said.add("verifyIdentity failed: " + msg); }
        };
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = com.alipay.sdk.apiadapter.a.b.ALIPAY_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        sdk.verifyIdentity(activity, verify, com.lanrelor.publisher.core.constant.RealNameStartWay.ALI_PAY, null);
        openScreen(activity);
        // the Alipay app's part: the holder of a certified ID agrees
        android.os.Bundle answer = new android.os.Bundle();
        answer.putString("result_code", "SUCCESS");
        answer.putString("auth_code", com.lanrelor.publisher.server.AccountService.aliGrant("110105199001010010"));
        com.alipay.sdk.apiadapter.q.a.onAppResult(9000, "", answer);
        waitFor(() -> said.size() == 3);
        sdk.verifyIdentity(activity, verify, com.lanrelor.publisher.core.constant.RealNameStartWay.SELECT, null);
        said.forEach(System.out::println);
        sdk.openDelAccount(activity);
        System.out.println("openDelAccount: " + shadowOf((android.webkit.WebView) openScreen(activity)
                .findViewById(RViewHelper.getViewIdByName("gpa_web_view"))).getLastLoadedUrl());
        sdk.openPersonCenter(activity);
        System.out.println("openPersonCenter: " + shadowOf((android.webkit.WebView) ShadowDialog.getLatestDialog()
                .findViewById(RViewHelper.getViewIdByName("gpa_web_view"))).getLastLoadedUrl());
    }

    /** The account screen a call started, and its form. */
    private static Dialog openScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("account screen: target " + intent.getIntExtra("targetDialog", 0));
        Robolectric.buildActivity(PublishLoginActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills a mobile form (bind mobile; reset password with a new one) with the SMS code the server sent. */
    private static void submitMobileForm(Dialog form, String mobile, String password) throws Exception {
        ((EditText) form.findViewById(RViewHelper.getViewIdByName("gpa_et_mobile"))).setText(mobile);
        form.findViewById(RViewHelper.getViewIdByName("gpa_btn_send_code")).performClick();
        waitFor(() -> com.lanrelor.publisher.server.AccountService.smsCode(mobile) != null);
        ((EditText) form.findViewById(RViewHelper.getViewIdByName("gpa_et_code"))).setText(
                com.lanrelor.publisher.server.AccountService.smsCode(mobile));
        if (password != null) {
            ((EditText) form.findViewById(RViewHelper.getViewIdByName("gpa_et_password"))).setText(password);
        }
        form.findViewById(RViewHelper.getViewIdByName("gpa_btn_submit")).performClick();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
