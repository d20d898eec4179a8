/*
 * Calls XKSDKClass as the engine does and reads each Promise's outcome through results, which
 * sends both resolve and reject into one list. setUp makes only the bridge's init. Tests that need
 * login, pay or config call TestSupport.initSdk, and the pay-timeout test depends on that call not
 * having been made. Each promise must settle exactly once: late callbacks and the 60-second pay
 * timer are checked not to add a second result. Time is moved with idle on the main looper.
 */
package org.cocos2dx.javascript.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.lanrelor.publisher.AccountDriver;
import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.TestSupport;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.sdk.core.SdkCoreTest;
import com.lanrelor.sdk.core.adapter.msa.Msa;
import com.shiyi.xkdmx.Promise;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The engine's calls on XKSDKClass. */
@RunWith(RobolectricTestRunner.class)
public class XKSDKClassTest {

    private Activity activity;

    private XKSDKClass xk;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        xk = new XKSDKClass();
        xk.init(activity);
    }

    @Test
    public void loginSignsInOnThePublishersFormAndResolvesOnce() throws Exception {
        TestSupport.initSdk(activity);
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        AccountDriver user = new AccountDriver(activity);
        // the user closes the login form: the failure comes through onLoginError
        List<Object> got = results(xk.login());
        // open(2) shows the login form; closing it rejects the promise with CODE_ERROR and
        // "cancel".
        AccountDriver.click(user.open(2), "gpa_btn_close");
        TestSupport.idleUntil(() -> !got.isEmpty());
        assertEquals(SDKClass.CODE_ERROR, ((JSONObject) got.get(0)).getIntValue("code"));
        assertEquals("cancel", ((JSONObject) got.get(0)).getString("msg"));

        // the user registers on the form
        List<Object> signedIn = results(xk.login());
        AccountDriver.click(user.open(2), "gpa_tv_register");
        Dialog form = ShadowDialog.getLatestDialog();
        // A new account name each run, so the registration does not collide with an existing user.
        AccountDriver.type(form, "gpa_et_account", AccountDriver.newName());
        AccountDriver.type(form, "gpa_et_password", "secret1");
        AccountDriver.click(form, "gpa_btn_register");
        TestSupport.idleUntil(() -> !signedIn.isEmpty());
        // This arrives after the promise has settled and must change nothing, which the size check
        // confirms.
        xk.onLoginError("late");
        assertEquals(1, signedIn.size());
        JSONObject res = (JSONObject) signedIn.get(0);
        UserAuthInfo info = SessionManager.getCurrUserInfo();
        assertEquals(SDKClass.CODE_SUCCESS, res.getIntValue("code"));
        // openId is the publisher's user id; extra carries the token as code, and isTest is true
        // under the test server mode.
        assertEquals(info.getUserId(), res.getString("openId"));
        assertEquals("xkdmx", res.getJSONObject("extra").getString("appId"));
        assertEquals(info.getToken(), res.getJSONObject("extra").getString("code"));
        assertTrue(res.getJSONObject("extra").getBooleanValue("isTest"));
    }

    @Test
    public void payWithNoAnswerResolvesUnknownAfter60sOnce() {
        // the SDK is not initialised: the publisher refuses the order with a log line only
        List<Object> first = results(pay());
        // Without init, only this log line shows the refusal, and the promise stays open.
        assertTrue(ShadowLog.getLogsForTag("GaiaPublish").get(0).msg.contains("SDK need init"));
        idle(10);
        // A worked timeline: the first pay, made at 0 s, is rejected here at 10 s. The second
        // starts at 10 s, is still open at 65 s, and at 70 s its timer resolves CODE_UNKNOWN; the
        // onPaySucc after that adds nothing.
        xk.onPayError("declined");

        List<Object> second = results(pay());
        idle(55);
        assertTrue(second.isEmpty());
        idle(5);
        xk.onPaySucc();
        assertEquals(1, second.size());
        assertEquals(SDKClass.CODE_UNKNOWN, ((JSONObject) second.get(0)).getIntValue("code"));
        assertEquals("declined", ((JSONObject) first.get(0)).getString("msg"));
    }

    @Test
    public void payReachesThePublisherAndResolvesUnpaidAsError() throws Exception {
        TestSupport.initSdk(activity);
        List<Object> got = results(pay());
        TestSupport.idleUntil(() -> !got.isEmpty());
        // With init the order reaches the publisher, and the unpaid answer rejects with CODE_ERROR
        // and an empty message.
        assertEquals(SDKClass.CODE_ERROR, ((JSONObject) got.get(0)).getIntValue("code"));
        assertEquals("", ((JSONObject) got.get(0)).getString("msg"));
        // A full timeout period afterwards adds no second result.
        idle(60);
        assertEquals(1, got.size());
    }

    @Test
    public void getPrepayParamResolvesWithTheAppConfigIds() throws Exception {
        TestSupport.initSdk(activity);
        // These ids come from the app config that initSdk waited for.
        JSONObject res = (JSONObject) results(xk.getPrepayParam(1, "gold", "Gold")).get(0);
        assertEquals("xkdmx", res.getString("appId"));
        assertEquals(1, res.getIntValue("channelId"));
    }

    @Test
    public void reportMessageReachesMediaWithConvertedValues() {
        JSONObject user = JSONObject.parseObject("{\"userId\":7,\"regDate\":1700000000000}");
        // The register report resolves with null; the login report adds no event to
        // GameReportHelper.
        assertNull(results(xk.reportMessage("reportEventRegister", user)).get(0));
        xk.reportMessage("reportEventLogin", user);
        xk.reportMessage("reportEventInfullSuccess", JSONObject.parseObject("{\"orderID\":\"o-1\",\"price\":6,"
                + "\"successTime\":1700000000000,\"baseInfo\":{\"goodsId\":\"g-6\",\"subject\":\"Gold\"}}"));
        // The register event shows type 0. Price 6 stays 6, goodsId and subject fill the product
        // fields, and the pay type is empty.
        assertEquals(Arrays.asList("register:0:true", "purchase:props:Gold:g-6:1::0:true:6"), GameReportHelper.events);
    }

    @Test
    public void showRewardAdResolvesEachOutcomeOnceAndAMissingAdAsFailure() {
        // no ad before the ad SDK's config has come
        xk.initAdLoader();
        // Success 1 is a failure: the loader exists, but the ad SDK's config has not come.
        assertEquals(1, success(xk.showRewardAd(1)));

        // After initAdSdk an ad shows. 0 is a completed view, 1 a failed show and 2 a skip, chosen
        // through the static GMRewardAd.nextShow, which resetSdk sets back to 0.
        xk.initAdSdk();
        assertEquals(0, success(xk.showRewardAd(1)));
        GMRewardAd.nextShow = GMRewardAd.SHOW_FAIL;
        assertEquals(1, success(xk.showRewardAd(1)));
        GMRewardAd.nextShow = GMRewardAd.SHOW_SKIP;
        assertEquals(2, success(xk.showRewardAd(1)));

        // the close after a reward resolves nothing more
        List<Object> calls = new ArrayList<>();
        new AdRewardManager(activity).showRewardAd(calls::add);
        // The callback runs once even though both a reward and a close occur.
        assertEquals(1, calls.size());

        xk.onDestroy();
        // After onDestroy there is no ad, which counts as failure, 1.
        assertEquals(1, success(xk.showRewardAd(1)));
    }

    @Test
    public void getMacReturnsTheOaidMsaCached() {
        // Nothing is cached yet, so getMac gives "".
        assertEquals("", xk.getMac());
        // An Msa request with no listener still fills the cache that getMac reads.
        new Msa().getOaidAsync(activity, SdkCoreTest.CERT, null);
        assertEquals(MdidSdkHelper.DEVICE_OAID, xk.getMac());
    }

    private Promise pay() {
        return xk.pay(1, "gold", "order-1", JSONObject.parseObject("{\"notifyUrl\":\"http://127.0.0.1:18080/notify\"}"),
                JSONObject.parseObject("{\"amount\":6,\"goodsId\":\"g-6\",\"subject\":\"Gold\",\"desc\":\"60 gold\"}"));
    }

    private static List<Object> results(Promise promise) {
        List<Object> got = new ArrayList<>();
        // Both outcomes go into one list, so a test tells them apart by the code field; the list
        // fills only when the promise settles.
        promise.then(got::add, got::add);
        return got;
    }

    private static int success(Promise promise) {
        List<Object> got = results(promise);
        // Settling exactly once is part of what every ad call must show.
        assertEquals(1, got.size());
        return ((JSONObject) got.get(0)).getIntValue("success");
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by whole seconds and runs every task that falls due,
        // including the pay timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
