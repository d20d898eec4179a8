/*
 * Handles two independent notices. checkNotice asks the server for the signed-in user's notice and
 * shows any non-blank content as a long toast. The child notice is armed by
 * showLoginChildNotice(true). It then shows once, at the first login of a verified minor.
 */
package com.lanrelor.publisher.account.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.request.AccountRequest;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;
import com.lanrelor.publisher.view.dialog.WebDialog;

import org.json.JSONObject;

/**
 * The server's notices for the signed-in user, and the child-protection notice at a minor's login.
 */
public class LoginNoticeHelper {

    private static boolean showChildNotice;

    /** Asks the server for the signed-in user's notice and shows it; any thread may call. */
    public static void checkNotice(final Context context) {
        UserAuthInfo user = SessionManager.getCurrUserInfo();
        // Does nothing without a signed-in user or a context; no request is sent.
        if (user == null || context == null) {
            return;
        }
        new AccountRequest(AccountRequest.NOTICE).user(user).send(new AccountRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString gives an empty string when the field is missing, and a blank notice
                // shows nothing.
                String content = data.optString("content");
                if (CommonUtil.isNotBlank(content)) {
                    Toast.makeText(context, content, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure is only logged; the user sees nothing.
                PublishLog.warn("checkNotice fail: " + msg);
            }
        });
    }

    public static void showLoginChildNotice(boolean show) {
        showChildNotice = show;
    }

    /** At a verified minor's login after showLoginChildNotice(true): the notice, once; else null. */
    public static Dialog showChildNotice(Activity activity, UserAuthInfo user) {
        // Needs the flag set, identityFlag 1, and adultFlag other than 1. For example,
        // identityFlag 1 with adultFlag 0 shows the notice, and adultFlag 1 skips it.
        if (!showChildNotice || 1 != user.getIdentityFlag() || 1 == user.getAdultFlag()) {
            return null;
        }
        // Disarmed before showing, so later logins show nothing until the flag is set again.
        showChildNotice = false;
        WebDialog dialog = new WebDialog(activity, AppInfoHelper.getAppPckConfig().getChildProtectUrl());
        dialog.show();
        return dialog;
    }
}
