/*
 * Shows the agreement dialog, which answers the callback, and starts the guest account request
 * early.
 */
package com.lanrelor.publisher.account.helper;

import android.app.Activity;

import com.lanrelor.publisher.account.callback.AuthorizeCallback;
import com.lanrelor.publisher.account.view.login.AuthorizeDialog;

/**
 * The user agreement and privacy policy, agreed to before a guest login.
 */
public class AuthorizeHelper {

    /** The guest account is asked for while the user reads the agreement. */
    public static void prepareGuest() {
        // requestGuest clears any earlier reply. checkGuestLogin later collects the new one.
        GuestUserHelper.requestGuest();
    }

    public static void authorize(Activity activity, AuthorizeCallback callback) {
        new AuthorizeDialog(activity, callback).show();
    }
}
