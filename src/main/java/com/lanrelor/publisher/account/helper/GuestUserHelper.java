package com.lanrelor.publisher.account.helper;

import com.lanrelor.publisher.account.callback.GuestLoginCallback;

public class GuestUserHelper {

    public static void checkGuestLogin(GuestLoginCallback callback) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }
}
