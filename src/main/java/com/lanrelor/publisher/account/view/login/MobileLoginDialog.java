/*
 * Mobile login form. The shared send-code button requests an SMS code for the mobile field. The
 * login button checks mobile and code together before signing in with a MOBILE_LOGIN request, and
 * a link switches to account login (2).
 */
package com.lanrelor.publisher.account.view.login;

import android.view.View;
import android.widget.EditText;

import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.request.AccountRequest;

/**
 * Mobile login (target 1): an SMS code, then the mobile and the code sign in.
 */
class MobileLoginDialog extends LoginFormDialog {

    MobileLoginDialog(PublishLoginActivity activity) {
        super(activity, "gpa_dialog_mobile_login");
    }

    @Override
    protected void initViews() {
        final EditText mobileField = field("gpa_et_mobile");
        final EditText codeField = field("gpa_et_code");
        link("gpa_tv_account_login", 2);
        sendCodeButton(mobileField);
        onClick("gpa_btn_login", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = input(mobileField, MOBILE, "gpa_tips_mobile_error", Constants.MOBILE_LEN);
                String code = input(codeField, CODE, "gpa_tips_code_error", Constants.VERIFY_CODE_LEN);
                if (null != mobile && null != code) {
                    // Server refusals show on the code field.
                    signIn(new AccountRequest(AccountRequest.MOBILE_LOGIN).put("mobile", mobile).put("code", code), codeField);
                }
            }
        });
    }
}
