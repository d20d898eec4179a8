/*
 * Agreement prompt. Two links open the user agreement and privacy policy URLs from the app package
 * config in a WebDialog over the prompt. The agree and disagree buttons dismiss the prompt and
 * report true or false to the AuthorizeCallback. Back, or any other cancel, reports false through
 * the cancel listener, and touches outside the prompt are ignored.
 */
package com.lanrelor.publisher.account.view.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lanrelor.publisher.account.callback.AuthorizeCallback;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.view.dialog.GaiaBaseDialog;
import com.lanrelor.publisher.view.dialog.WebDialog;

/**
 * The user agreement and privacy policy (each opens in a web page): agree, or disagree (or back).
 */
public class AuthorizeDialog extends GaiaBaseDialog {

    private final AuthorizeCallback callback;

    public AuthorizeDialog(Activity activity, AuthorizeCallback callback) {
        super(activity, null, 0);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RViewHelper.getLayoutIdByName("gpa_dialog_authorize"));
        setCanceledOnTouchOutside(false);
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        page("gpa_tv_user_agreement", config.getUserAgreementUrl());
        page("gpa_tv_privacy", config.getPrivacyAgreementUrl());
        answer("gpa_btn_agree", true);
        answer("gpa_btn_disagree", false);
    }

    @Override
    protected void initKeyBackListener() {
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only a cancel reaches here: the buttons use dismiss, which does not fire this
                // listener, so a button close is not also reported as a disagree.
                callback.onResult(false);
            }
        });
    }

    private void page(String viewName, final String url) {
        findViewByName(viewName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens on top, and this prompt stays showing underneath until the user
                // answers.
                new WebDialog(mActivity, url).show();
            }
        });
    }

    private void answer(String viewName, final boolean agreed) {
        findViewByName(viewName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onResult(agreed);
            }
        });
    }
}
