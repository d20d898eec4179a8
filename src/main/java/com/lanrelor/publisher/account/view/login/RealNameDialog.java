/*
 * Real-name form. Name and ID number are checked locally, then RealNameHelper.verifyIdInfo checks
 * them with the server. A pass goes to the activity's onRealNameResult, which either resumes a
 * waiting login or answers the verify listener. A refusal shows on the ID field.
 */
package com.lanrelor.publisher.account.view.login;

import android.view.View;
import android.widget.EditText;

import com.lanrelor.publisher.account.helper.RealNameHelper;
import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;

import org.json.JSONObject;

/**
 * Real name (target 8): name and ID number, checked by the server.
 */
class RealNameDialog extends LoginFormDialog {

    /**
     * REAL_NAME takes REAL_NAME_MIN_LEN to REAL_NAME_MAX_LEN characters of any kind.
     */
    static final String REAL_NAME = ".{" + Constants.REAL_NAME_MIN_LEN + "," + Constants.REAL_NAME_MAX_LEN + "}";
    /**
     * ID_CARD accepts ID_CARD_LEN_15 digits, or ID_CARD_LEN_18 − 1 digits followed by one digit or
     * an X in either case. Because String.matches must cover the whole text, each alternative has
     * to match the entire input.
     */
    static final String ID_CARD = "\\d{" + Constants.ID_CARD_LEN_15 + "}|\\d{" + (Constants.ID_CARD_LEN_18 - 1) + "}[\\dXx]";

    RealNameDialog(PublishLoginActivity activity) {
        super(activity, "gpa_dialog_real_name");
    }

    @Override
    protected void initViews() {
        final EditText nameField = field("gpa_et_real_name");
        final EditText idField = field("gpa_et_id_card");
        onClick("gpa_btn_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input(nameField, REAL_NAME, "gpa_tips_real_name_error", Constants.REAL_NAME_MIN_LEN, Constants.REAL_NAME_MAX_LEN);
                // Both lengths are passed so the error string can name them.
                String idCard = input(idField, ID_CARD, "gpa_tips_id_card_error", Constants.ID_CARD_LEN_15, Constants.ID_CARD_LEN_18);
                if (null == name || null == idCard) {
                    return;
                }
                RealNameHelper.verifyIdInfo(name, idCard, new PublishVerifyIdListener() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (isShowing()) {
                            activity.onRealNameResult(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        idField.setError(msg);
                    }
                });
            }
        });
    }
}
