package com.lanrelor.publisher.account.helper;

import android.content.Context;

public class LoginNoticeHelper {

    public static void checkNotice(Context context) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static void showLoginChildNotice(boolean show) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }
}
