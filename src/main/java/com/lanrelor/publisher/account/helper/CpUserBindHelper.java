/*
 * Keeps one pending CP user in static state. cacheCpUserInfo stores it and opens a bind, and bind
 * sends it to the server together with the signed-in user. Success, fail or cancel then close the
 * bind. getBindingCpUser returns the user only while a bind is open. getCurrCpUserInfo keeps
 * returning the last cached user afterwards.
 */
package com.lanrelor.publisher.account.helper;

import com.lanrelor.publisher.account.callback.BindCpUserCallback;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.listener.PublishBindCpUserListener;
import com.lanrelor.publisher.request.AccountRequest;

import org.json.JSONObject;

/**
 * The game's (CP's) user waiting to be bound to the account that signs in next.
 */
public class CpUserBindHelper {

    /**
     * Replaced by each cacheCpUserInfo call and never cleared.
     */
    private static CpUserInfo currCpUserInfo;

    private static boolean binding;

    public static void cacheCpUserInfo(int cpUserId, String cpUserToken, String cpUserName, PublishBindCpUserListener listener) {
        currCpUserInfo = new CpUserInfo(cpUserId, cpUserToken, cpUserName, listener);
        binding = true;
    }

    /** The CP user of a bind in progress, or null. */
    public static CpUserInfo getBindingCpUser() {
        return binding ? currCpUserInfo : null;
    }

    public static CpUserInfo getCurrCpUserInfo() {
        return currCpUserInfo;
    }

    /** Binds the cached CP user to the signed-in user on the server; the bind ends either way. */
    public static void bind(final UserAuthInfo user, final BindCpUserCallback callback) {
        // Requires an earlier cacheCpUserInfo, since currCpUserInfo is read without a null check.
        new AccountRequest(AccountRequest.BIND_CP_USER).user(user).put("cpUserId", currCpUserInfo.cpUserId)
                .put("cpUserToken", currCpUserInfo.cpUserToken).put("cpUserName", currCpUserInfo.cpUserName)
                .send(new AccountRequest.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        binding = false;
                        // The id comes from the server reply. optInt makes it 0 when the field is
                        // missing.
                        user.setCpUserId(data.optInt("cpUserId"));
                        callback.onSuccess(user);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A server failure reaches the game's listener stored with the CP user,
                        // not the callback passed to bind.
                        fail(msg);
                    }
                });
    }

    public static void fail(String msg) {
        binding = false;
        currCpUserInfo.getListener().onFailed(msg);
    }

    public static void cancel(BindCpUserCallback callback) {
        binding = false;
        // Only the given callback hears of a cancel. The cached listener is not called.
        callback.onCancel();
    }

    public static class CpUserInfo {

        private final int cpUserId;
        private final String cpUserToken;
        private final String cpUserName;
        private final PublishBindCpUserListener listener;

        CpUserInfo(int cpUserId, String cpUserToken, String cpUserName, PublishBindCpUserListener listener) {
            this.cpUserId = cpUserId;
            this.cpUserToken = cpUserToken;
            this.cpUserName = cpUserName;
            this.listener = listener;
        }

        public PublishBindCpUserListener getListener() {
            return listener;
        }
    }
}
