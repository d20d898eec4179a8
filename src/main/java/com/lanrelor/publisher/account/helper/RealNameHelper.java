package com.lanrelor.publisher.account.helper;

import android.app.Activity;
import com.lanrelor.publisher.core.listener.PublishVerifyIdListener;

public class RealNameHelper {

    public static boolean isAliAuthAvailable(Activity activity) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }

    public static void verifyIdInfo(String realName, String idCardNo, PublishVerifyIdListener listener) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }
}
