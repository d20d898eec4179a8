/*
 * Runs the SDK's account-side jobs end to end against the local test server: binding a mobile,
 * resetting a password, identity verification by ID form or Alipay, and the web pages for deleting
 * an account and for the personal centre. Each test starts from a reset, initialised SDK with a
 * fresh game activity, then uses AccountDriver to register a user and fill the screens the call
 * opens. Results are checked through the lines listeners write into driver.heard, toasts, started
 * intents, field errors and the SDK's log lines under the GaiaPublish tag.
 */
package com.lanrelor.publisher;

import static com.lanrelor.publisher.AccountDriver.click;
import static com.lanrelor.publisher.AccountDriver.type;
import static com.lanrelor.publisher.AccountDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import com.alipay.sdk.apiadapter.a.b;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.RealNameStartWay;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.listener.PublishResetPwdListener;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;
import com.lanrelor.publisher.server.AccountService;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String ADULT_ID = "110105199001010010";

    /**
     * The exact line verifyListener writes for this adult; the age is counted as whole years from
     * the birth date in the code to today, so the expected text stays right as years pass.
     */
    private static final String ADULT = "verified {\"adultFlag\":1,\"age\":"
            + Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears() + "}";

    private AccountDriver driver;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.initSdk(game);
        // Switches off the real-name check at login, so driver.register ends in success without a
        // real-name form.
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        driver = new AccountDriver(game);
    }

    /**
     * Writes into driver.heard, so driver.await and the heard checks also cover verification
     * answers.
     */
    private final PublishVerifyIdListener verifyListener = new PublishVerifyIdListener() {
        @Override
        public void onSuccess(JSONObject data) {
            driver.heard.add("verified " + data);
        }

        @Override
        public void onFailed(String msg) {
            driver.heard.add("failed " + msg);
        }
    };

    @Test
    public void bindMobileSetsTheUsersMobileOnceAndNeedsALogin() throws Exception {
        GaiaPublish.getInstance().bindMobile(driver.game, driver.bindListener);
        // With no signed-in user the call only toasts; no screen is started.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        driver.register();
        String mobile = driver.bindMobile();
        assertEquals(mobile, SessionManager.getCurrUserInfo().getMobile());
        // A second bind for a user who already has a mobile is refused with a toast and starts no
        // screen, which the null next activity confirms.
        GaiaPublish.getInstance().bindMobile(driver.game, driver.bindListener);
        assertEquals("已绑定手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(driver.game).getNextStartedActivity());
    }

    @Test
    public void resetPasswordBySmsCodeThenOnlyTheNewPasswordSignsIn() throws Exception {
        String name = driver.register();
        String mobile = driver.bindMobile();
        GaiaPublish.getInstance().resetPassword(driver.game, new PublishResetPwdListener() {
            @Override
            public void onSuccess() {
                driver.heard.add("reset");
            }

            @Override
            public void onFailed(String msg) {
                driver.heard.add("failed " + msg);
            }
        });
        // Target 6 is the reset-password form.
        Dialog form = driver.open(6);
        // the input rules: a short mobile is refused on the form; a wrong code by the server
        EditText mobileField = type(form, "gpa_et_mobile", "1380000");
        click(form, "gpa_btn_send_code");
        // Checked straight after the click with no idling, so the seven-digit mobile is refused on
        // the form before any request.
        assertNotNull(mobileField.getError());
        AccountDriver.smsCode(form, mobile);
        String code = AccountService.smsCode(mobile);
        // Picks a code sure to differ from the real one: "1111" if the server's code is "0000",
        // else "0000".
        EditText codeField = type(form, "gpa_et_code", code.equals("0000") ? "1111" : "0000");
        type(form, "gpa_et_password", "newpass1");
        click(form, "gpa_btn_submit");
        // The wrong code's error comes back from the server, so the test idles for it.
        TestSupport.idleUntil(() -> codeField.getError() != null);
        type(form, "gpa_et_code", code);
        click(form, "gpa_btn_submit");
        driver.await("reset");

        // Clears the session, so the next login opens the cached-accounts screen (target 9) rather
        // than signing straight in.
        SessionManager.logout(0);
        GaiaPublish.getInstance().login(driver.game, driver.loginListener);
        click(driver.open(9), "gpa_tv_other_account");
        Dialog login = ShadowDialog.getLatestDialog();
        type(login, "gpa_et_account", name);
        EditText password = type(login, "gpa_et_password", "secret1");
        click(login, "gpa_btn_login");
        // The old password must now be refused, with an error shown on the password field.
        TestSupport.idleUntil(() -> password.getError() != null);
        driver.signIn(login, "gpa_btn_login", name, "newpass1");
    }

    @Test
    public void verifyIdentityByIdInfoUpdatesTheUserThenAnswersAtOnce() throws Exception {
        driver.register();
        driver.heard.clear();
        verify(RealNameStartWay.ID_INFO_CHECK, null);
        // Missing info fails at once, so the failure is the first heard line with no waiting.
        assertEquals("failed 参数不正确，请输入实名信息！", driver.heard.get(0));
        // org.json put returns the same object, so the chain builds the whole info.
        verify(RealNameStartWay.ID_INFO_CHECK, new JSONObject().put("realName", "张三").put("idCardNo", ADULT_ID));
        driver.await(ADULT);
        assertEquals(1, SessionManager.getCurrUserInfo().getIdentityFlag());

        // already verified: the answer at once, no screen
        driver.heard.clear();
        // An already verified user gets the stored verification at once: the line is heard and no
        // screen starts.
        verify(RealNameStartWay.SELECT, null);
        assertEquals(ADULT, driver.heard.get(0));
        assertNull(shadowOf(driver.game).getNextStartedActivity());
    }

    @Test
    public void verifyIdentitySelectOffersAlipayOrTheIdFormAndWithoutAnAlipayAppIdOnlyTheIdForm() throws Exception {
        driver.register();
        verify(RealNameStartWay.SELECT, null);
        // Target 54 is the choice screen; the ID-card button brings up the ID form.
        click(driver.open(54), "gpa_btn_id_card");
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, "gpa_et_real_name", "张三");
        type(form, "gpa_et_id_card", ADULT_ID);
        click(form, "gpa_btn_submit");
        driver.await(ADULT);

        // A new user is needed, because the first is verified now and would be answered at once.
        driver.register();
        // aliPayAppId is private, so reflection empties it on the loaded config; with no Alipay
        // app id the ALI_PAY way opens only the ID form, target 8.
        Field appId = AppPckConfig.class.getDeclaredField("aliPayAppId");
        appId.setAccessible(true);
        appId.set(AppInfoHelper.getAppPckConfig(), "");
        verify(RealNameStartWay.ALI_PAY, null);
        driver.open(8);
    }

    @Test
    public void verifyIdentityAliPayRunsAlipayAuthAndTheServerTakesTheCertifiedIdentity() throws Exception {
        driver.register();
        // Registers the Alipay package with the shadow package manager, so the SDK finds the app
        // installed.
        installAlipay();
        verify(RealNameStartWay.ALI_PAY, null);
        driver.open(75);
        // The screen, not the game, starts the Alipay intent, and its app_id is the server-side
        // value from the config.
        Intent toAlipay = shadowOf(driver.screen).getNextStartedActivity();
        assertEquals(b.ALIPAY_PACKAGE, toAlipay.getPackage());
        assertEquals("ali_server_app", toAlipay.getData().getQueryParameter("app_id"));
        // Feeds in the Alipay SDK's answer as the app would return it: status 9000, a SUCCESS
        // result and a code the test server has granted for ADULT_ID.
        com.alipay.sdk.apiadapter.q.a.onAppResult(9000, "", answer("SUCCESS", AccountService.aliGrant(ADULT_ID)));
        driver.await(ADULT);
        assertEquals(1, SessionManager.getCurrUserInfo().getIdentityFlag());
        // A success ends the verification screen.
        assertTrue(driver.screen.isFinishing());
    }

    @Test
    public void alipayAnswersWithoutAGrantedCodeFallBackToTheIdFormWhileABackOutStays() throws Exception {
        driver.register();
        // no Alipay app on the device
        verify(RealNameStartWay.ALI_PAY, null);
        driver.open(75);
        assertNotNull(view(ShadowDialog.getLatestDialog(), "gpa_et_id_card"));

        installAlipay();
        // Each row holds the Alipay result status, the returned bundle, the expected end of the
        // last GaiaPublish log line, and whether the screen falls back to the ID form (true) or
        // keeps the current dialog (false); an empty ending matches any last line.
        Object[][] answers = {
            {4000, answer("SUCCESS", "c1"), "resultStatus not equals 9000!", true},
            {9000, null, "bundle is null!", true},
            {9000, answer("SUCCESS", null), "authCode is null!", true},
            {9000, answer("SUCCESS", "ali-not-granted"), "", true},
            {9000, answer("USER_BACK", null), "user back!", false},
            {9000, answer("USER_CANCEL", null), "user cancel!", false},
        };
        for (Object[] a : answers) {
            // Each round starts a new screen, whose start open then consumes.
            verify(RealNameStartWay.ALI_PAY, null);
            Dialog form = driver.open(75);
            com.alipay.sdk.apiadapter.q.a.onAppResult((int) a[0], "", (Bundle) a[1]);
            if ((boolean) a[3]) {
                TestSupport.idleUntil(() -> view(ShadowDialog.getLatestDialog(), "gpa_et_id_card") != null);
            } else {
                // A user back-out or cancel leaves the same dialog showing.
                assertEquals(form, ShadowDialog.getLatestDialog());
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GaiaPublish");
            assertTrue(logs.get(logs.size() - 1).msg.endsWith((String) a[2]));
        }
        // The one line is the register success: none of the six answers reached the listener.
        assertEquals(1, driver.heard.size());
        // Only closing the screen ends the verification, as a cancel failure.
        click(ShadowDialog.getLatestDialog(), "gpa_btn_close");
        driver.await("failed 已取消");
    }

    @Test
    public void openDelAccountAndPersonCenterOpenTheSignedInUsersPages() throws Exception {
        GaiaPublish.getInstance().openDelAccount(driver.game);
        // Without a signed-in user nothing starts and the refusal is only logged.
        assertNull(shadowOf(driver.game).getNextStartedActivity());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GaiaPublish");
        assertEquals("openDelAccount fail, user has not login!", logs.get(logs.size() - 1).msg);

        driver.register();
        UserAuthInfo user = SessionManager.getCurrUserInfo();
        // Both pages get the signed-in user's id and token as query parameters.
        String query = "?userId=" + user.getUserId() + "&token=" + user.getToken();
        GaiaPublish.getInstance().openDelAccount(driver.game);
        // Target 56 is the web page screen.
        Dialog page = driver.open(56);
        assertEquals("http://127.0.0.1:18080/web/account/delete" + query, loadedUrl(page));
        click(page, "gpa_btn_close");
        // Waits for the delete page's screen to finish before the next page opens.
        TestSupport.idleUntil(driver.screen::isFinishing);
        GaiaPublish.getInstance().openPersonCenter(driver.game);
        // The personal centre loads into the latest dialog; its start is not consumed here.
        assertEquals("http://127.0.0.1:18080/web/personal" + query, loadedUrl(ShadowDialog.getLatestDialog()));
    }

    private void verify(RealNameStartWay way, JSONObject info) {
        GaiaPublish.getInstance().verifyIdentity(driver.game, verifyListener, way, info);
    }

    private void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = b.ALIPAY_PACKAGE;
        shadowOf(driver.game.getPackageManager()).installPackage(alipay);
    }

    /** The Alipay app's answer: the status of the auth and the code granted. */
    private static Bundle answer(String status, String authCode) {
        Bundle extra = new Bundle();
        extra.putString("result_code", status);
        extra.putString("auth_code", authCode);
        return extra;
    }

    private static String loadedUrl(Dialog page) {
        // The shadow WebView remembers the last URL passed to it, and that is what the checks
        // compare.
        return shadowOf((WebView) view(page, "gpa_web_view")).getLastLoadedUrl();
    }
}
