/*
 * Exercises the login flows end to end against the local test server: register, logout and
 * password login, welcome back by token, switching accounts, form checks, guest login, mobile
 * login by SMS code, CP-user binding, the real-name form, minor play-time limits and login
 * notices. Each test builds a fresh game activity on a reset, initialised SDK and drives the
 * screens through AccountDriver. The event callback records each message's what in events, in
 * order, so the tests can check which login, logout and switch events were sent.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanrelor.publisher.account.helper.LoginNoticeHelper;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.OrionEventHelper;
import com.lanrelor.publisher.core.listener.PublishBindCpUserListener;
import com.lanrelor.publisher.core.listener.PublishExchangeAccountListener;
import com.lanrelor.publisher.core.listener.PublishLogoutListener;
import com.lanrelor.publisher.server.AccountService;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private AccountDriver driver;

    /**
     * Filled from the SDK's event callback, possibly after the flow's own answer, so tests idle
     * before checking it.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.initSdk(game);
        driver = new AccountDriver(game);
        GaiaPublish.getInstance().setEventCallback(msg -> events.add(msg.what));
    }

    @Test
    public void registerLogoutPasswordLoginThenWelcomeBack() throws Exception {
        // Without this the real-name form would follow register, as the real-name test shows.
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        String name = driver.register();
        String userId = driver.user.getUserId();

        GaiaPublish.getInstance().logout(driver.game, new PublishLogoutListener() {
            @Override
            public void onSuccess() {
                driver.heard.add("logout");
            }

            @Override
            public void onFailed(String msg) {
            }
        }, 3);
        // Checked without idling, because logout answers its listener at once.
        assertTrue(driver.heard.contains("logout"));

        // after logout: the cached accounts, and another account leads to password login
        GaiaPublish.getInstance().login(driver.game, driver.loginListener);
        // After logout, login opens the cached-accounts screen (target 9); the other-account link
        // leads to the password form.
        click(driver.open(9), "gpa_tv_other_account");
        // Cleared so that await cannot match the register's own success line.
        driver.heard.clear();
        driver.signIn(ShadowDialog.getLatestDialog(), "gpa_btn_login", name, "secret1");

        // signed in: the next login welcomes back and signs in by token
        driver.heard.clear();
        GaiaPublish.getInstance().login(driver.game, driver.loginListener);
        // Target 16 is the welcome-back screen: with the session still held, login finishes by
        // token with no input.
        driver.open(16);
        driver.await("success " + name);
        assertEquals(userId, driver.user.getUserId());
        // Four events in all: the register's login, the logout, the password login and the token
        // login.
        TestSupport.idleUntil(() -> events.size() == 4);
        assertEquals(Arrays.asList(OrionEventHelper.EVENT_LOGIN, OrionEventHelper.EVENT_LOGOUT,
                OrionEventHelper.EVENT_LOGIN, OrionEventHelper.EVENT_LOGIN), events);
    }

    @Test
    public void exchangeAccountListsCachedAccountsAndAPickIsASwitch() throws Exception {
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        GaiaPublish.getInstance().setSwitchAccountListener((userId, info) -> driver.heard.add("switch " + info.getUserName()));
        String first = driver.register();
        String second = driver.register();
        // A second register while the first user is signed in counts as a switch and reaches the
        // switch listener.
        assertTrue(driver.heard.contains("switch " + second));

        GaiaPublish.getInstance().exchangeAccount(driver.game, new PublishExchangeAccountListener() {
            @Override
            public void onSuccess() {
                driver.heard.add("exchange");
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // exchangeAccount signs the current user out at once.
        assertNull(SessionManager.getCurrUserInfo());
        // Both registered accounts are cached and listed on the accounts screen.
        ViewGroup list = (ViewGroup) view(driver.open(9), "gpa_ll_accounts");
        assertEquals(2, list.getChildCount());
        assertTrue(driver.heard.contains("exchange"));
        driver.heard.clear();
        // Row 1 holds the earlier account; picking it signs that account in and counts as a
        // switch.
        list.getChildAt(1).performClick();
        driver.await("success " + first);
        assertTrue(driver.heard.contains("switch " + first));
        TestSupport.idleUntil(() -> events.contains(OrionEventHelper.EVENT_SWITCH));
    }

    @Test
    public void formsCheckInputsAndRefusalsAndCloseAsCancel() throws Exception {
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        String name = driver.register();
        GaiaPublish.getInstance().logout(driver.game, new PublishLogoutListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String msg) {
            }
        });

        // a name already taken, on the register form
        GaiaPublish.getInstance().register(driver.game, driver.loginListener);
        Dialog register = driver.open(4);
        EditText account = type(register, "gpa_et_account", name);
        type(register, "gpa_et_password", "secret1");
        click(register, "gpa_btn_register");
        // A taken name is refused by the server, so the error appears only after idling.
        TestSupport.idleUntil(() -> account.getError() != null);

        // too short: refused on the form, before any message
        GaiaPublish.getInstance().login(driver.game, driver.loginListener);
        click(driver.open(9), "gpa_tv_other_account");
        Dialog login = ShadowDialog.getLatestDialog();
        // Three characters for the account and five for the password are both refused on the form,
        // with the errors set before any idling.
        EditText shortAccount = type(login, "gpa_et_account", "abc");
        EditText password = type(login, "gpa_et_password", "12345");
        click(login, "gpa_btn_login");
        assertNotNull(shortAccount.getError());
        assertNotNull(password.getError());

        // a wrong password: the server's refusal shows on the password
        type(login, "gpa_et_account", name);
        type(login, "gpa_et_password", "wrong-one");
        // Cleared so the check below sees the server's answer and not the earlier local error.
        password.setError(null);
        click(login, "gpa_btn_login");
        TestSupport.idleUntil(() -> password.getError() != null);
        assertEquals("账号或密码错误", password.getError().toString());

        click(login, "gpa_btn_close");
        driver.await("cancel");
        // The failed attempts told the listener nothing: only the register success and the cancel
        // were heard.
        assertEquals(Arrays.asList("success " + name, "cancel"), driver.heard);
        assertTrue(driver.screen.isFinishing());
        assertNull(SessionManager.getCurrUserInfo());
    }

    @Test
    public void randomLoginAsksAgreementThenSignsInAGuest() throws Exception {
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        // Guest login has to be switched on before randomLogin.
        GaiaPublish.getInstance().startRandomLogin();
        GaiaPublish.getInstance().randomLogin(driver.game, driver.loginListener);
        // Disagreeing with the agreement cancels at once.
        click(ShadowDialog.getLatestDialog(), "gpa_btn_disagree");
        assertEquals("cancel", driver.heard.get(0));

        GaiaPublish.getInstance().randomLogin(driver.game, driver.loginListener);
        click(ShadowDialog.getLatestDialog(), "gpa_btn_agree");
        // After agreeing, the guest is signed in through the welcome-back screen.
        driver.open(16);
        TestSupport.idleUntil(() -> driver.user != null);
        assertEquals(6, driver.user.getRegType());
        // The guest's name is "guest" followed by its user id.
        assertEquals("success guest" + driver.user.getUserId(), driver.heard.get(1));
    }

    @Test
    public void mobileLoginBySmsCode() throws Exception {
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        // mobileOneKeyAuthFlag is private; once reflection sets it to 1 on the loaded config,
        // login opens the mobile form (target 1).
        Field oneKey = AppPckConfig.class.getDeclaredField("mobileOneKeyAuthFlag");
        oneKey.setAccessible(true);
        oneKey.setInt(AppInfoHelper.getAppPckConfig(), 1);
        // An eleven-digit mobile built from the clock, so each run uses a new number.
        String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 8);

        GaiaPublish.getInstance().login(driver.game, driver.loginListener);
        Dialog form = driver.open(1);
        type(form, "gpa_et_mobile", mobile);
        click(form, "gpa_btn_send_code");
        TestSupport.idleUntil(() -> AccountService.smsCode(mobile) != null);
        String code = AccountService.smsCode(mobile);
        // A wrong code, "1111" if the real one is "0000" and otherwise "0000"; the server's
        // refusal shows on the code field.
        EditText codeField = type(form, "gpa_et_code", code.equals("0000") ? "1111" : "0000");
        click(form, "gpa_btn_login");
        TestSupport.idleUntil(() -> codeField.getError() != null);

        type(form, "gpa_et_code", code);
        click(form, "gpa_btn_login");
        // A mobile user's name is the mobile itself.
        driver.await("success " + mobile);
        assertEquals(mobile, driver.user.getMobile());
    }

    @Test
    public void bindCpUserLoginEndsInTheBindListenerAndCpUserIdLandsOnTheUser() throws Exception {
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        String name = driver.register();
        GaiaPublish.getInstance().bindCpUser(driver.game, new PublishBindCpUserListener() {
            @Override
            public void onSuccess(UserAuthInfo info) {
                driver.heard.add("bound " + info.getCpUserId());
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onCancel() {
            }
        }, 77, "cp-token", "cp-name");
        // Target 31 is the login form for binding a CP user; the login ends in the bind listener
        // with the cp user id passed in.
        driver.signIn(driver.open(31), "gpa_btn_login", name, "secret1");
        driver.await("bound 77");

        // Sets the cp user id on the current user after login.
        GaiaPublish.getInstance().setLoginCpUserId(88);
        assertEquals(88, SessionManager.getCurrUserInfo().getCpUserId());
    }

    @Test
    public void realNameFormComesBeforeSuccessUntilTheCheckIsCancelled() throws Exception {
        // The real-name check is still on, so register leads to the real-name form before any
        // success.
        GaiaPublish.getInstance().register(driver.game, driver.loginListener);
        // A 17-character ID is refused on the form: the error is already set and the listener has
        // heard nothing.
        String name = registerAs(driver.open(4), ADULT_ID.substring(0, 17));
        Dialog realName = ShadowDialog.getLatestDialog();
        EditText id = (EditText) view(realName, "gpa_et_id_card");
        assertNotNull(id.getError());
        assertTrue(driver.heard.isEmpty());

        // the check digit is wrong: the server refuses
        type(realName, "gpa_et_id_card", ADULT_ID.substring(0, 17) + "1");
        id.setError(null);
        click(realName, "gpa_btn_submit");
        // Changing the last character gives an ID of the right length that the server refuses.
        TestSupport.idleUntil(() -> id.getError() != null);

        type(realName, "gpa_et_id_card", ADULT_ID);
        click(realName, "gpa_btn_submit");
        // Only a valid ID ends the register, with an identity flag and an adult flag of 1.
        driver.await("success " + name);
        assertEquals(1, driver.user.getIdentityFlag());
        assertEquals(1, driver.user.getAdultFlag());

        // Once the check is cancelled, register ends without the real-name form.
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        driver.register();
    }

    @Test
    public void aMinorGetsTheLimitOutsidePlayTimeAndTheChildNoticeInIt() throws Exception {
        // Asks for the child-protection notice at login for minors.
        GaiaPublish.getInstance().showLoginChildNotice();
        // The server's clock is replaced with fixed times and restored in finally.
        Clock system = AccountService.clock;
        try {
            // a Monday morning: past the limit
            AccountService.clock = clockAt(LocalDateTime.of(2025, 3, 3, 10, 0));
            GaiaPublish.getInstance().register(driver.game, driver.loginListener);
            String name = registerAs(driver.open(4), MINOR_ID);
            // Outside play time a minor is refused with TIME_LIMIT and no session is kept.
            driver.await("limit TIME_LIMIT");
            assertNull(SessionManager.getCurrUserInfo());

            // a Friday evening: the minor plays, after the child-protection notice
            AccountService.clock = clockAt(LocalDateTime.of(2025, 3, 7, 20, 30));
            GaiaPublish.getInstance().login(driver.game, driver.loginListener);
            // In play time the cached minor signs back in by token on the welcome-back screen
            // (target 16).
            driver.open(16);
            driver.await("success " + name);
            assertEquals(0, driver.user.getAdultFlag());
            WebView page = (WebView) view(ShadowDialog.getLatestDialog(), "gpa_web_view");
            // The child notice page loads the config's child-protection url.
            assertEquals(AppInfoHelper.getAppPckConfig().getChildProtectUrl(), shadowOf(page).getLastLoadedUrl());
        } finally {
            AccountService.clock = system;
        }
    }

    @Test
    public void theSignedInUsersNoticeShows() throws Exception {
        GaiaPublish.getInstance().cancelVerifyIdCheckAtLogin();
        driver.register();
        // Stores a notice for this user on the test server; checkNotice fetches it and shows it as
        // a toast.
        AccountService.addNotice(driver.user.getUserId(), "今晚维护");
        LoginNoticeHelper.checkNotice(driver.game.getApplicationContext());
        TestSupport.idleUntil(() -> "今晚维护".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static final String ADULT_ID = "110105199001010010";
    private static final String MINOR_ID = "110105201506010016";

    /**
     * Fixed at the given local time in the system zone, so the server's weekday and hour checks
     * see exactly that time.
     */
    private static Clock clockAt(LocalDateTime time) {
        return Clock.fixed(time.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    /** Registers on the form, then passes the real-name form with the ID. */
    private String registerAs(Dialog register, String idCard) throws Exception {
        String name = AccountDriver.newName();
        type(register, "gpa_et_account", name);
        type(register, "gpa_et_password", "secret1");
        click(register, "gpa_btn_register");
        // The real-name form replaces the register form once the registration has gone through.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != register);
        Dialog realName = ShadowDialog.getLatestDialog();
        type(realName, "gpa_et_real_name", "李四");
        type(realName, "gpa_et_id_card", idCard);
        // Returns without waiting; callers await the answer they expect.
        click(realName, "gpa_btn_submit");
        return name;
    }
}
