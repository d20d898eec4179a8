package com.lanrelor.publisher.account.helper;

import android.app.Activity;
import com.lanrelor.publisher.account.callback.AuthorizeCallback;

public class AuthorizeHelper {

    public static void prepareGuest() {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static void authorize(Activity activity, AuthorizeCallback callback) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }
}
