/*
 * Drives the publishing SDK end to end in one Robolectric test, playing the host app, the user,
 * the Alipay and Weibo apps and the cocos engine in turn. Every listener answer and every screen
 * opening is appended to one shared list, which is printed after the share and achievement steps.
 * The steps build on each other. Init's config must arrive before login, the account screens need
 * a signed-in user, and signing in from the cached accounts needs the registration before it.
 * Helpers turn each started SDK activity into its dialog, fill views by resource name, and poll
 * the main looper until a condition holds or ten seconds pass.
 */
package com.shiyi.xkdmx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.apiadapter.a.b;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.account.helper.FloatViewHelper;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.account.view.login.PublishLoginActivity;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.core.constant.AddictLimitType;
import com.lanrelor.publisher.core.constant.RealNameStartWay;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishBindMobileListener;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.core.listener.PublishLogoutListener;
import com.lanrelor.publisher.core.listener.PublishPayListener;
import com.lanrelor.publisher.core.listener.PublishResetPwdListener;
import com.lanrelor.publisher.core.listener.PublishSelectPayListener;
import com.lanrelor.publisher.core.listener.PublishShareListener;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;
import com.lanrelor.publisher.server.AccountService;
import com.lanrelor.publisher.server.SdkServer;
import com.lanrelor.sdk.core.adapter.media.Media;
import com.lanrelor.sdk.core.adapter.msa.Msa;
import com.lanrelor.sdk.core.utils.DeviceHelper;
import com.lanrelor.sdk.core.utils.SystemPropertyHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.javascript.service.XKSDKClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the host's part (the cocos engine and the Orion SDK are not here): starts the SDK server
 * stand-in, inits the SDKs and calls each job once, printing what came back. Where the SDK shows a
 * form, the example fills it as a user would.
 * Run: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Everything the SDK answers, in order. submitMobileForm and the Alipay step also read this
     * list's size or last entry to learn that a callback has arrived.
     */
    private final List<Object> said = new ArrayList<>();

    /**
     * The host activity passed to every SDK call. Its shadow records the intents the SDK starts,
     * which openScreen and the share step take from it.
     */
    private Activity activity;

    @Test
    public void run() throws Exception {
        // Started before any SDK call, because several steps below wait on answers that come from
        // the server.
        SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the device's side: the installed app carries its signing certificate; Weibo and Alipay are installed
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.shiyi.xkdmx").signatures =
                new Signature[] {new Signature("0a1b2c3d")};
        // Registers a package with only its name, so a package-manager lookup finds the app
        // installed.
        install("com.sina.weibo");
        install(b.ALIPAY_PACKAGE);

        GaiaPublish sdk = GaiaPublish.getInstance();
        // Init comes in two stages. The application and package name go first, then the activity
        // and the test server mode.
        sdk.init(RuntimeEnvironment.getApplication(), "com.shiyi.xkdmx");
        sdk.setDeviceInfo("media-example");
        sdk.init(activity, new PublishConfig(ServerMode.TEST, true));
        // The config load that init starts finishes later. A non-empty QQ app id is taken as the
        // sign that it has arrived.
        waitFor(() -> !AppInfoHelper.getAppPckConfig().getQqAppId().isEmpty());
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        System.out.println("init: appId=" + config.getAppId() + " qqAppId=" + config.getQqAppId()
                + " screenOrientation(local)=" + config.getScreenOrientation());

        // account: register on the form, the floating ball, logout, sign in again from the cached accounts
        sdk.setEventCallback(msg -> said.add("event " + msg.what));
        // Called before the first register or login, so it already affects both of them.
        sdk.cancelVerifyIdCheckAtLogin();
        // One listener serves both the register call and the later login, so both results land in
        // the same list.
        PublishLoginListener loginListener = new PublishLoginListener() {
            public void onSuccess(String userId, UserAuthInfo info) { said.add("login: " + userId + " " + info.getUserName()); }
            public void onFailed(String msg) { said.add("login failed: " + msg); }
            public void onCancel() { said.add("login cancelled"); }
            public void onAddictLimit(AddictLimitType type) { said.add("login limited: " + type); }
        };
        sdk.register(activity, loginListener);
        // Takes the login activity the register call started and returns the form it shows.
        Dialog form = openScreen();
        type(form, "gpa_et_account", "player01");
        type(form, "gpa_et_password", "secret1");
        click(form, "gpa_btn_register");
        // The register reply comes later. A current user in SessionManager marks that it
        // succeeded.
        waitFor(() -> SessionManager.getCurrUserInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the ball attaches
        sdk.hideGaiaFloatingView();
        sdk.showGaiaFloatingView();
        // Records whether the ball is visible after a hide followed by a show.
        said.add("ball shown: " + FloatViewHelper.getFloatView().isShow());
        sdk.logout(activity, new PublishLogoutListener() {
            public void onSuccess() { said.add("logout"); }
            public void onFailed(String msg) { said.add("logout failed: " + msg); }
        }, 0);
        // Opens the login screen again and clicks child 0 of the accounts list, the first of the
        // cached accounts.
        sdk.login(activity, loginListener);
        ((ViewGroup) openScreen().findViewById(id("gpa_ll_accounts"))).getChildAt(0).performClick();
        waitFor(() -> SessionManager.getCurrUserInfo() != null);

        // account screens: bind a mobile, reset the password by SMS code, real name by Alipay auth, the pages
        String mobile = "13700000001";
        sdk.bindMobile(activity, new PublishBindMobileListener() {
            public void onSuccess(String bound) { said.add("bindMobile: " + bound); }
            public void onFailed(String msg) { said.add("bindMobile failed: " + msg); }
        });
        // The bind form takes no password, hence null.
        submitMobileForm(openScreen(), mobile, null);
        sdk.resetPassword(activity, new PublishResetPwdListener() {
            public void onSuccess() { said.add("resetPassword: success"); }
            public void onFailed(String msg) { said.add("resetPassword failed: " + msg); }
        });
        // The reset form gets the new password as well.
        submitMobileForm(openScreen(), mobile, "secret2");
        PublishVerifyIdListener verify = new PublishVerifyIdListener() {
            public void onSuccess(org.json.JSONObject data) { said.add("verifyIdentity: " + data); }
            public void onFailed(String msg) { said.add("verifyIdentity failed: " + msg); }
        };
        // The Alipay start way opens an account screen, which the next line takes and builds.
        sdk.verifyIdentity(activity, verify, RealNameStartWay.ALI_PAY, null);
        openScreen();
        // the Alipay app's part: the holder of a certified ID agrees
        Bundle answer = new Bundle();
        answer.putString("result_code", "SUCCESS");
        answer.putString("auth_code", AccountService.aliGrant("110105199001010010"));
        // Delivers the Alipay app's result, with the granted auth code, straight to the Alipay
        // adapter's result entry.
        com.alipay.sdk.apiadapter.q.a.onAppResult(9000, "", answer);
        // Either outcome counts: the last entry begins with "verifyIdentity" on both success and
        // failure.
        waitFor(() -> said.get(said.size() - 1).toString().startsWith("verifyIdentity"));
        sdk.verifyIdentity(activity, verify, RealNameStartWay.SELECT, null);
        sdk.openDelAccount(activity);
        // Reads the URL the web view loaded instead of rendering the page.
        said.add("openDelAccount: " + shadowOf((WebView) openScreen().findViewById(id("gpa_web_view"))).getLastLoadedUrl());
        sdk.openPersonCenter(activity);
        // Read from the latest dialog rather than through openScreen, because no started activity
        // is taken here.
        said.add("openPersonCenter: " + shadowOf((WebView) ShadowDialog.getLatestDialog()
                .findViewById(id("gpa_web_view"))).getLastLoadedUrl());

        // pay: a WeChat order (the pay stand-in answers unpaid), then the pay page, choosing WeChat
        OrderInfo order = new OrderInfo();
        order.setPayType(OrderInfo.PAY_TYPE_WX);
        order.setPlatformOrderNo("order-1");
        // The infull data is a JSON string carrying the WeChat pay fields the order hands on.
        order.setInfullData("{\"partnerid\":\"p1\",\"prepayid\":\"wx-prepay-1\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}");
        sdk.onPay(activity, order, new PublishPayListener() {
            public void onSuccess() { said.add("pay: success"); }
            public void onCancel() { said.add("pay: cancelled (unpaid)"); }
            public void onError(String msg) { said.add("pay: error " + msg); }
        });
        sdk.openPayPage(activity, "pay-info-1", "Gems", 600, new PublishSelectPayListener() {
            public void onSelect(int payType, String payInfo) { said.add("pay page: type " + payType + " for " + payInfo); }
            public void onCancel() { said.add("pay page: cancelled"); }
        });
        // Clicking the WeChat button on the pay page should reach onSelect with the pay type and
        // "pay-info-1".
        click(ShadowDialog.getLatestDialog(), "gp_pay_btn_wx");

        // share: a word to Weibo; Weibo's result comes back to the host
        sdk.shareWord(activity, new PublishShareListener() {
            public void onSuccess() { said.add("shareWord: success"); }
            public void onFailed(String msg) { said.add("shareWord: failed, " + msg); }
        }, false, Collections.singletonList(5), "Come and play!");
        // The share starts an activity for a result. Its intent and request code are taken from
        // the shadow.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        said.add("shareWord: handed to " + sent.intent.getPackage());
        // Returns RESULT_OK with no data under the same request code, which is how Weibo's answer
        // reaches the SDK.
        sdk.onActivityResult(activity, sent.requestCode, Activity.RESULT_OK, null);

        // TapTap achievements: the step call changes what the player's list returns
        GaiaPublish.growSteps("win_10", 3);
        for (TapAchievementBean a : GaiaPublish.getLocalUserAchievementList()) {
            said.add("achievement: " + a.getName() + " " + a.getCurrentSteps() + "/" + a.getTotalSteps());
        }
        said.forEach(System.out::println);

        // the Orion host's part: the media ids, the analytics adapter, the OAID, device values
        AdConfig.init(config.getAppId(), String.valueOf(config.getChannelId()));
        Media media = new Media();
        media.onApplicationCreate(activity.getApplication());
        media.onResume(activity);
        String oaid = new Msa().getOaidSync(activity, "-----BEGIN CERTIFICATE-----\ncom.shiyi.xkdmx\n-----END CERTIFICATE-----");
        // Prints the AppLog config filled by the media adapter, the OAID, and the device values
        // read through the core helpers.
        System.out.println("sdk core: appLog=" + AppLog.initConfig.appId + "/" + AppLog.initConfig.channel + " oaid=" + oaid
                + " version=" + DeviceHelper.getAppVersionCode(activity) + "/" + DeviceHelper.getAppVersionName(activity)
                + " sha1=" + DeviceHelper.getSignatureSha1(activity) + " sdk=" + SystemPropertyHelper.getSystemProperty("ro.build.version.sdk"));

        // the cocos engine's part: each XKSDKClass job once
        XKSDKClass xk = new XKSDKClass();
        xk.init(activity);
        List<Object> answers = new ArrayList<>();
        // then takes a resolve action and a null reject action. A synchronous answer fills answers
        // at once; otherwise answers stays empty.
        xk.login().then(answers::add, null);
        System.out.println("engine login: " + (answers.isEmpty() ? "the publisher's login is open" : answers.remove(0)));
        xk.getPrepayParam(1, "gold", "Gold").then(v -> System.out.println("prepay: " + v), null);
        // The register and login reports share one user record, with times given as epoch
        // milliseconds.
        JSONObject user = JSONObject.parseObject("{\"userId\":7,\"regDate\":1700000000000,\"loginTime\":1700000100000}");
        xk.reportMessage("reportEventRegister", user);
        xk.reportMessage("reportEventLogin", user);
        xk.reportMessage("reportEventInfullSuccess", JSONObject.parseObject("{\"orderID\":\"o-1\",\"price\":6,"
                + "\"successTime\":1700000200000,\"baseInfo\":{\"goodsId\":\"g-6\",\"subject\":\"Gold\"}}"));
        // GameReportHelper.events collects the three reports sent just above.
        System.out.println("reports: " + GameReportHelper.events);
        xk.initAdSdk();
        xk.showRewardAd(1).then(v -> System.out.println("reward ad: " + v), null);
        System.out.println("mac: " + xk.getMac());
        // The pay answer arrives later, so answers is polled until it has an entry.
        xk.pay(1, "gold", "o-2", JSONObject.parseObject("{\"notifyUrl\":\"http://127.0.0.1:18080/notify\"}"),
                JSONObject.parseObject("{\"amount\":6,\"goodsId\":\"g-6\",\"subject\":\"Gold\",\"desc\":\"60 gold\"}"))
                .then(answers::add, null);
        waitFor(() -> !answers.isEmpty());
        System.out.println("engine pay: " + answers);
        xk.onDestroy();
    }

    /** The account screen a call started, and its form. */
    private Dialog openScreen() {
        // Must follow a call that started an activity; when none is pending,
        // getNextStartedActivity returns null. The target extra reads as 0 when it is absent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        said.add("account screen: target " + intent.getIntExtra("targetDialog", 0));
        // setup runs the activity's lifecycle, so it shows its dialog, which the next line
        // returns.
        Robolectric.buildActivity(PublishLoginActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills a mobile form (bind mobile; reset password with a new one) with the SMS code the server sent. */
    private void submitMobileForm(Dialog form, String mobile, String password) throws Exception {
        // Recorded so the final wait can tell when the listener appends its entry.
        int before = said.size();
        type(form, "gpa_et_mobile", mobile);
        click(form, "gpa_btn_send_code");
        // The server records a code for the mobile once the send button's request reaches it. That
        // code is then typed into the form.
        waitFor(() -> AccountService.smsCode(mobile) != null);
        type(form, "gpa_et_code", AccountService.smsCode(mobile));
        if (password != null) {
            type(form, "gpa_et_password", password);
        }
        click(form, "gpa_btn_submit");
        // Returns once the bind or reset listener has added its answer.
        waitFor(() -> said.size() > before);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static int id(String name) {
        // Resolves view ids by their resource name through RViewHelper, as the SDK's own screens
        // do.
        return RViewHelper.getViewIdByName(name);
    }

    private static void type(Dialog form, String view, String text) {
        ((EditText) form.findViewById(id(view))).setText(text);
    }

    private static void click(Dialog form, String view) {
        form.findViewById(id(view)).performClick();
    }

    /**
     * Polls every 10 ms and idles the main looper on each round, so callbacks posted to it can
     * run. After 10 s it returns without failing even if the condition is still false. If the
     * condition is already true, it returns without sleeping.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
