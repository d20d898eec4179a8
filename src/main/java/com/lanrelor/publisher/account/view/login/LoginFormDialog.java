/*
 * Base for every form of the login activity: it inflates the named layout, wires the close button
 * to cancel, then lets the subclass wire its views. Helpers check input against the shared
 * patterns and send AccountRequests whose replies are ignored once the form no longer shows. A
 * login reply goes to the activity's single success path. Switching forms goes through
 * activity.showForm, which dismisses rather than cancels, so only a close or the back key reaches
 * activity.cancel and ends the flow.
 */
package com.lanrelor.publisher.account.view.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.Constants;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.request.AccountRequest;
import com.lanrelor.publisher.view.dialog.GaiaBaseDialog;

import org.json.JSONObject;

/**
 * A form of the account screens. Closing it (its close button, the back key) cancels the flow.
 */
abstract class LoginFormDialog extends GaiaBaseDialog {

    /**
     * String.matches tests each pattern against the whole trimmed text. ACCOUNT takes
     * ACCOUNT_MIN_LEN to ACCOUNT_MAX_LEN word characters (letters, digits, underscore), and
     * PASSWORD takes the same kind of range of any characters. MOBILE is a 1 followed by
     * MOBILE_LEN − 1 digits; with MOBILE_LEN 11 that is 1\d{10}. CODE is exactly VERIFY_CODE_LEN
     * digits.
     */
    static final String ACCOUNT = "\\w{" + Constants.ACCOUNT_MIN_LEN + "," + Constants.ACCOUNT_MAX_LEN + "}";
    static final String PASSWORD = ".{" + Constants.PWD_MIN_LEN + "," + Constants.PWD_MAX_LEN + "}";
    static final String MOBILE = "1\\d{" + (Constants.MOBILE_LEN - 1) + "}";
    static final String CODE = "\\d{" + Constants.VERIFY_CODE_LEN + "}";

    /** What the form does with a reply's data. */
    interface Reply {
        void onData(JSONObject data);
    }

    protected final PublishLoginActivity activity;

    private final String layoutName;

    LoginFormDialog(PublishLoginActivity activity, String layoutName) {
        super(activity, null, 0);
        this.activity = activity;
        this.layoutName = layoutName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every helper looks views up by name in
        // it.
        setContentView(RViewHelper.getLayoutIdByName(layoutName));
        setCanceledOnTouchOutside(false);
        onClick("gpa_btn_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so the cancel listener runs and the activity
                // ends the flow.
                cancel();
            }
        });
        initViews();
    }

    protected abstract void initViews();

    @Override
    protected void initKeyBackListener() {
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.cancel();
            }
        });
    }

    protected void onClick(String viewName, View.OnClickListener listener) {
        findViewByName(viewName).setOnClickListener(listener);
    }

    /** A link to another form. */
    protected void link(String viewName, final int target) {
        onClick(viewName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showForm(target);
            }
        });
    }

    /** The send-code button: the server texts a code to the mobile; another one after the wait. */
    protected void sendCodeButton(final EditText mobileField) {
        onClick("gpa_btn_send_code", new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                // Only the mobile is checked here; asking for a code does not need the code field.
                String mobile = input(mobileField, MOBILE, "gpa_tips_mobile_error", Constants.MOBILE_LEN);
                if (null == mobile) {
                    return;
                }
                // Refusals appear on the mobile field.
                send(new AccountRequest(AccountRequest.SMS_CODE).put("mobile", mobile), mobileField, new Reply() {
                    @Override
                    public void onData(JSONObject data) {
                        // the next code after the wait
                        button.setEnabled(false);
                        // The button is re-enabled after SEND_MESSAGE_WAIT seconds, times 1000
                        // because postDelayed takes milliseconds. It is disabled only after the
                        // server accepts, so a refused send leaves it usable.
                        button.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                button.setEnabled(true);
                            }
                        }, Constants.SEND_MESSAGE_WAIT * 1000L);
                    }
                });
            }
        });
    }

    protected EditText field(String viewName) {
        return (EditText) findViewByName(viewName);
    }

    /** The field's text when it matches the pattern; else null, the error shown on the field. */
    protected String input(EditText field, String pattern, String errorName, Object... args) {
        // Surrounding whitespace is dropped before matching, and the caller gets the trimmed text.
        String text = field.getText().toString().trim();
        if (text.matches(pattern)) {
            return text;
        }
        // args fill the error string's format placeholders, for example the minimum and maximum
        // lengths.
        field.setError(activity.getString(RViewHelper.getStringIdByName(errorName), args));
        return null;
    }

    /**
     * Sends the request. While the form shows, the data goes to the reply and a refusal shows on
     * errorField; without one, as a toast, and the account login form opens.
     */
    protected void send(AccountRequest request, final EditText errorField, final Reply reply) {
        request.send(new AccountRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A reply for a form that was replaced or closed is dropped, so a late answer
                // cannot drive the activity from a dead form.
                if (isShowing()) {
                    reply.onData(data);
                }
            }

            @Override
            public void onFail(String msg) {
                if (!isShowing()) {
                    return;
                }
                // A form that passes no field, such as the cached-account list, instead gets a
                // toast and falls back to account login.
                if (null != errorField) {
                    errorField.setError(msg);
                    return;
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                activity.showForm(2);
            }
        });
    }

    /** Sends a login message; the user it returns goes down the success path. */
    protected void signIn(AccountRequest request, EditText errorField) {
        send(request, errorField, new Reply() {
            @Override
            public void onData(JSONObject data) {
                // UserAuthInfo is built from the reply data. The activity decides on real name,
                // limits and callbacks.
                activity.onLoginSuccess(UserAuthInfo.fromJson(data));
            }
        });
    }
}
