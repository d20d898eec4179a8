/*
 * One form for two flows, chosen by reset. Both check a mobile and an SMS code and get a send-code
 * button; reset also takes a new password, while bind attaches the current session user. The
 * request is RESET_PASSWORD or BIND_MOBILE, refusals show on the code field, and acceptance calls
 * onPasswordReset or onMobileBound on the activity.
 */
package com.lanrelor.publisher.account.view.login;

import android.view.View;
import android.widget.EditText;

import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.request.AccountRequest;

import org.json.JSONObject;

/**
 * Reset password (target 6: mobile, SMS code, new password) and bind mobile (17: mobile and SMS
 * code, for the signed-in user).
 */
class MobileCodeDialog extends LoginFormDialog {

    private final boolean reset;

    MobileCodeDialog(PublishLoginActivity activity, boolean reset) {
        super(activity, reset ? "gpa_dialog_reset_password" : "gpa_dialog_bind_mobile");
        this.reset = reset;
    }

    @Override
    protected void initViews() {
        final EditText mobileField = field("gpa_et_mobile");
        final EditText codeField = field("gpa_et_code");
        sendCodeButton(mobileField);
        onClick("gpa_btn_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // final so the reply can pass the bound mobile to onMobileBound.
                final String mobile = input(mobileField, MOBILE, "gpa_tips_mobile_error", Constants.MOBILE_LEN);
                String code = input(codeField, CODE, "gpa_tips_code_error", Constants.VERIFY_CODE_LEN);
                // Without reset the password is the empty string: it passes the null check below
                // and is never put in the request.
                String password = reset ? input(field("gpa_et_password"), PASSWORD, "gpa_tips_password_error",
                        Constants.PWD_MIN_LEN, Constants.PWD_MAX_LEN) : "";
                if (null == mobile || null == code || null == password) {
                    return;
                }
                AccountRequest request = new AccountRequest(reset ? AccountRequest.RESET_PASSWORD : AccountRequest.BIND_MOBILE)
                        .put("mobile", mobile).put("code", code);
                if (reset) {
                    request.put("password", password);
                } else {
                    // Binding is for the signed-in user, so the request carries the session's
                    // current user.
                    request.user(SessionManager.getCurrUserInfo());
                }
                send(request, codeField, new Reply() {
                    @Override
                    public void onData(JSONObject data) {
                        if (reset) {
                            activity.onPasswordReset();
                        } else {
                            activity.onMobileBound(mobile);
                        }
                    }
                });
            }
        });
    }
}
