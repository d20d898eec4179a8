/*
 * Shows the welcome-back form with the last account's user name in its greeting, wires the switch
 * link, and starts a token sign-in for that same account as soon as the views are set up, so the
 * user need not type anything.
 */
package com.lanrelor.publisher.account.view.login;

import android.widget.TextView;

import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.request.AccountRequest;

/**
 * Welcome back (target 16): the last account signs in again by its token at once; or switch (9).
 */
class WelcomeBackDialog extends LoginFormDialog {

    WelcomeBackDialog(PublishLoginActivity activity) {
        super(activity, "gpa_dialog_welcome");
    }

    @Override
    protected void initViews() {
        UserAuthInfo account = SessionManager.getWelcomeAccount();
        ((TextView) findViewByName("gpa_tv_welcome")).setText(
                activity.getString(RViewHelper.getStringIdByName("gpa_login_welcome"), account.getUserName()));
        link("gpa_tv_switch", 9);
        // The request is built from the saved account, so the stored token of that account is what
        // the server checks.
        signIn(new AccountRequest(AccountRequest.TOKEN_LOGIN).user(account), null);
    }
}
