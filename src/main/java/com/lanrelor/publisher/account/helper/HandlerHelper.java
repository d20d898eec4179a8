package com.lanrelor.publisher.account.helper;

import android.os.Handler;

public class HandlerHelper {

    public static void setCallback(Handler.Callback callback) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }
}
