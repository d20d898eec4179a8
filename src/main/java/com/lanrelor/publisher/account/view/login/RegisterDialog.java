/*
 * Registration form. It checks the same account and password patterns as login and sends a
 * REGISTER request through signIn, so an accepted registration takes the login success path at
 * once. A link returns to account login (2).
 */
package com.lanrelor.publisher.account.view.login;

import android.view.View;
import android.widget.EditText;

import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.request.AccountRequest;

/**
 * Register (target 4): a new account signs in at once.
 */
class RegisterDialog extends LoginFormDialog {

    RegisterDialog(PublishLoginActivity activity) {
        super(activity, "gpa_dialog_register");
    }

    @Override
    protected void initViews() {
        final EditText accountField = field("gpa_et_account");
        final EditText passwordField = field("gpa_et_password");
        link("gpa_tv_account_login", 2);
        onClick("gpa_btn_register", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = input(accountField, ACCOUNT, "gpa_tips_account_error", Constants.ACCOUNT_MIN_LEN, Constants.ACCOUNT_MAX_LEN);
                String password = input(passwordField, PASSWORD, "gpa_tips_password_error", Constants.PWD_MIN_LEN, Constants.PWD_MAX_LEN);
                if (null != account && null != password) {
                    // Server refusals show on the account field.
                    signIn(new AccountRequest(AccountRequest.REGISTER).put("userName", account).put("password", password), accountField);
                }
            }
        });
    }
}
