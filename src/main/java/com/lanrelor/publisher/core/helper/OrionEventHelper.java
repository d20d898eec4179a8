package com.lanrelor.publisher.core.helper;

import android.os.Handler;

public class OrionEventHelper {

    public static void setCallback(Handler.Callback callback) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }
}
