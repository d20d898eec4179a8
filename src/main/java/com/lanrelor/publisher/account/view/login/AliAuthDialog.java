/*
 * Real-name step through Alipay authorization. The adapter from GaiaPublishManager opens the auth
 * flow, RealNameHelper checks a returned auth code, and a passing result goes to the activity's
 * onRealNameResult. Any failure except the user backing out shows a toast and swaps in the ID form
 * (8). Every result path checks isShowing first, so results that arrive after the form was
 * replaced or closed are dropped.
 */
package com.lanrelor.publisher.account.view.login;

import android.view.View;
import android.widget.Toast;

import com.lanrelor.publisher.GaiaPublishManager;
import com.lanrelor.publisher.account.helper.RealNameHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayAuthListener;

import org.json.JSONObject;

/**
 * Real name through Alipay auth: target 54 lets the user choose Alipay auth or the ID form (8), 75
 * starts Alipay auth at once. The auth code goes to the server's check. A failed auth falls back
 * to the ID form; a user who backs out of Alipay stays here.
 */
class AliAuthDialog extends LoginFormDialog {

    /**
     * True for target 75: show() begins authorization without waiting for a tap.
     */
    private final boolean startNow;

    AliAuthDialog(PublishLoginActivity activity, boolean startNow) {
        super(activity, "gpa_dialog_ali_auth");
        this.startNow = startNow;
    }

    @Override
    protected void initViews() {
        link("gpa_btn_id_card", 8);
        onClick("gpa_btn_ali_auth", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auth();
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs first so isShowing is already true for any result; the checks in the
        // listeners would otherwise drop it.
        super.show();
        if (startNow) {
            auth();
        }
    }

    private void auth() {
        GaiaPublishManager.getAliPayAdapter().openAliAuthScheme(activity, new PublishAliPayAuthListener() {
            @Override
            public void onSuccess(String authCode) {
                RealNameHelper.verifyAliAuthCode(authCode, new PublishVerifyIdListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (isShowing()) {
                            activity.onRealNameResult(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A refused auth code falls back to the ID form, the same as a failed
                        // authorization.
                        fallBack();
                    }
                });
            }

            @Override
            public void onFail(boolean userCancel, String failReason) {
                // A user cancel leaves this form up so they can retry or pick the ID form; only
                // other failures fall back.
                if (!userCancel) {
                    fallBack();
                }
            }
        });
    }

    private void fallBack() {
        if (isShowing()) {
            Toast.makeText(activity, RViewHelper.getStringIdByName("gpa_real_name_ali_failed"), Toast.LENGTH_SHORT).show();
            activity.showForm(8);
        }
    }
}
