/*
 * Host activity of the account flows. It reads the start and target types from the intent, shows
 * one form dialog at a time, and turns the forms' outcomes into calls on the listeners that
 * AccountManager holds. targetDialog is fixed at start and picks which listener hears of success
 * or cancel, so a form reached through links still answers the flow that began it. Every login
 * passes through onLoginSuccess, which may detour through the real-name form before finishLogin.
 * Every path ends in close or finish.
 */
package com.lanrelor.publisher.account.view.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrelor.publisher.account.AccountManager;
import com.lanrelor.publisher.account.callback.LoginCallback;
import com.lanrelor.publisher.account.helper.CpUserBindHelper;
import com.lanrelor.publisher.account.helper.LoginNoticeHelper;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.AddictLimitType;
import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.OrionEventHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;
import com.lanrelor.publisher.view.dialog.WebDialog;

import org.json.JSONObject;

/**
 * The account screens: shows the form of the target it was started for (extra targetDialog) and
 * answers through the listener of that flow, held by AccountManager.
 */
public class PublishLoginActivity extends Activity {

    /**
     * Read from the intent (default 0) and handed unchanged to the login callback's onSuccess.
     */
    private int fromDialog;

    // the target this screen was started for: it chooses whom success and cancel are told
    private int targetDialog;

    private Dialog form;

    // a login waits on the real-name form
    private boolean realNameAtLogin;

    // the login follows another user's session
    private boolean switched;

    private final DialogInterface.OnDismissListener finisher = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromDialog = getIntent().getIntExtra(Constants.FROM_TYPE, 0);
        // Without the extra, the flow starts at account login (2).
        targetDialog = getIntent().getIntExtra(Constants.TARGET_TYPE, 2);
        showForm(targetDialog);
    }

    /** Shows the form of the target in place of the one showing. */
    public void showForm(int target) {
        if ((9 == target && 0 == SessionManager.getCacheAccountCount())
                || (16 == target && null == SessionManager.getWelcomeAccount())) {
            // nothing to list or to welcome back: account login
            target = 2;
        }
        Dialog next;
        switch (target) {
            case 1:
                next = new MobileLoginDialog(this);
                break;
            case 2:
            case 31:
                next = new AccountLoginDialog(this);
                break;
            case 4:
                next = new RegisterDialog(this);
                break;
            case 6:
            case 17:
                // Target 6 builds the reset form, and 17 builds the bind form.
                next = new MobileCodeDialog(this, 6 == target);
                break;
            case 8:
                next = new RealNameDialog(this);
                break;
            case 9:
                next = new CachedAccountsDialog(this);
                break;
            case 16:
                next = new WelcomeBackDialog(this);
                break;
            case 54:
            case 75:
                // Target 75 starts Alipay auth as soon as the form shows; 54 waits for a tap.
                next = new AliAuthDialog(this, 75 == target);
                break;
            case 56:
                next = new WebDialog(this, WebDialog.userUrl(AppInfoHelper.getAppPckConfig().getAccountDeleteUrl(),
                        SessionManager.getCurrUserInfo()));
                // The account-deletion page is not a form: its dismissal ends the activity
                // directly.
                next.setOnDismissListener(finisher);
                break;
            default:
                PublishLog.error("showForm fail, unknown targetDialog: " + target);
                // An unknown first target finishes the activity at once; a later unknown target
                // leaves the current form up.
                if (null == form) {
                    finish();
                }
                return;
        }
        if (null != form) {
            // dismiss, not cancel, so the old form's cancel listener does not end the flow.
            form.dismiss();
        }
        form = next;
        form.show();
    }

    /**
     * The one login success path: keeps the session; real name first when the login needs it;
     * a minor past the limit gets onAddictLimit; else the events and the flow's success.
     */
    public void onLoginSuccess(UserAuthInfo info) {
        // Whether the session switched users is stored now, because finishLogin may run later,
        // after real name.
        switched = SessionManager.login(info);
        // Real name is needed when the app checks ID at login and the identity flag is not 1. The
        // login then waits, with its session already kept.
        if (AppInfoHelper.checkVerifyIdAtLogin() && 1 != info.getIdentityFlag()) {
            realNameAtLogin = true;
            showForm(8);
            return;
        }
        finishLogin(info);
    }

    /** A passed real-name check: a waiting login goes on, else the verify listener is told. */
    public void onRealNameResult(JSONObject result) {
        if (realNameAtLogin) {
            realNameAtLogin = false;
            // The user is taken from the session that onLoginSuccess stored.
            finishLogin(SessionManager.getCurrUserInfo());
            return;
        }
        AccountManager.getInstance().getVerifyIdListener().onSuccess(result);
        close();
    }

    private void finishLogin(UserAuthInfo info) {
        AccountManager manager = AccountManager.getInstance();
        LoginCallback loginCallback = manager.getLoginCallback();
        // A non-blank addict limit ends the login with no login event. History is cleared, and the
        // limit goes to CpUserBindHelper for target 31 or to the login callback otherwise. valueOf
        // needs the limit to be the name of an AddictLimitType constant and throws
        // IllegalArgumentException otherwise.
        if (CommonUtil.isNotBlank(info.getAddictLimit())) {
            SessionManager.clearHistory();
            if (31 == targetDialog) {
                CpUserBindHelper.fail(info.getAddictLimit());
            } else if (null != loginCallback) {
                loginCallback.onAddictLimit(AddictLimitType.valueOf(info.getAddictLimit()));
            }
            close();
            return;
        }
        // The event and the switch listener run before the flow's own success callback.
        OrionEventHelper.onEvent(switched ? OrionEventHelper.EVENT_SWITCH : OrionEventHelper.EVENT_LOGIN, 0, info);
        if (switched && null != manager.getSwitchAccountListener()) {
            manager.getSwitchAccountListener().onSwitchAccount(info.getUserId(), info);
        }
        if (31 == targetDialog) {
            CpUserBindHelper.bind(info, manager.getBindCpUserCallback());
        } else if (null != loginCallback) {
            loginCallback.onSuccess(info.getUserId(), info, fromDialog);
        }
        // The form goes first so the child notice, if there is one, shows alone. The activity
        // finishes when the notice closes, or at once when there is none.
        form.dismiss();
        Dialog notice = LoginNoticeHelper.showChildNotice(this, info);
        if (null == notice) {
            finish();
        } else {
            notice.setOnDismissListener(finisher);
        }
    }

    /** A new password is set: the reset call's listener hears it; from a login, account login opens. */
    void onPasswordReset() {
        // A target other than 6 means the reset was reached by a link from a login form. The user
        // is told, then sent to account login to sign in with the new password.
        if (6 != targetDialog) {
            Toast.makeText(this, RViewHelper.getStringIdByName("gpa_reset_password_done"), Toast.LENGTH_SHORT).show();
            showForm(2);
            return;
        }
        AccountManager.getInstance().getResetPwdListener().onSuccess();
        close();
    }

    /** The signed-in user's mobile is bound: the session keeps it and the bind listener hears it. */
    void onMobileBound(String mobile) {
        UserAuthInfo user = SessionManager.getCurrUserInfo();
        // The session copy gets the new mobile and is saved before the listener hears of it.
        user.setMobile(mobile);
        SessionManager.save(user);
        AccountManager.getInstance().getBindMobileListener().onSuccess(mobile);
        close();
    }

    /** A closed form: the flow's listener hears of the cancel, and the screen ends. */
    public void cancel() {
        AccountManager manager = AccountManager.getInstance();
        String cancelled = getString(RViewHelper.getStringIdByName("gpa_tips_cancel"));
        // A login waiting on real name is dropped along with the cancel.
        if (realNameAtLogin) {
            SessionManager.clearHistory();
        }
        switch (targetDialog) {
            case 31:
                CpUserBindHelper.cancel(manager.getBindCpUserCallback());
                break;
            case 6:
                manager.getResetPwdListener().onFailed(cancelled);
                break;
            case 17:
                manager.getBindMobileListener().onFailed(cancelled);
                break;
            case 8:
            case 54:
            case 75:
                manager.getVerifyIdListener().onFailed(cancelled);
                break;
            // Every other target, such as the login targets 1, 2, 4, 9 and 16, reports to the
            // login callback when one is set.
            default:
                if (null != manager.getLoginCallback()) {
                    manager.getLoginCallback().onCancel();
                }
                break;
        }
        close();
    }

    private void close() {
        // form is set by then: close is reached only from a form's outcome, after showForm has
        // shown one.
        form.dismiss();
        finish();
    }
}
