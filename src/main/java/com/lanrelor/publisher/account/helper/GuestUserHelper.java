/*
 * Lets the guest request and the check arrive in either order. pending marks a request that is
 * out, guest or error holds its reply, and waiting holds the caller. answer runs only once both a
 * reply and a caller exist. It then clears pending, so the next check sends a new request.
 */
package com.lanrelor.publisher.account.helper;

import com.lanrelor.publisher.account.callback.GuestLoginCallback;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.request.AccountRequest;

import org.json.JSONObject;

/**
 * A guest account from the server, asked for ahead (while the agreement shows) or on the check.
 */
public class GuestUserHelper {

    private static boolean pending;

    private static UserAuthInfo guest;

    private static String error;

    private static GuestLoginCallback waiting;

    /** Asks the server for a guest account; the reply waits for checkGuestLogin. */
    public static void requestGuest() {
        // Clears any earlier reply, so a stale guest or error is never handed to the next caller.
        pending = true;
        guest = null;
        error = null;
        new AccountRequest(AccountRequest.GUEST_ACCOUNT).send(new AccountRequest.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                guest = UserAuthInfo.fromJson(data);
                answer();
            }

            @Override
            public void onFail(String msg) {
                error = msg;
                answer();
            }
        });
    }

    /** Success: the guest account is the last login (welcome back signs it in); else onFailed. */
    public static void checkGuestLogin(GuestLoginCallback callback) {
        waiting = callback;
        // With no request out, a new one is sent now. With a request out but no reply yet, the
        // reply's own call to answer serves the caller.
        if (!pending) {
            requestGuest();
        } else if (guest != null || error != null) {
            answer();
        }
    }

    private static void answer() {
        // A reply that comes before any caller stays stored until checkGuestLogin arrives.
        if (waiting == null) {
            return;
        }
        GuestLoginCallback callback = waiting;
        // Cleared before the callback runs, so a callback that checks again starts a fresh round.
        waiting = null;
        pending = false;
        if (guest != null) {
            // save stores the guest as the last login and the newest cached account, but does not
            // make it the current user.
            SessionManager.save(guest);
            callback.onSuccess();
        } else {
            callback.onFailed(error);
        }
    }
}
