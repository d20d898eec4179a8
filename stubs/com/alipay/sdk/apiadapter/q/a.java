/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK. Starts the auth
 * request in the Alipay app and hands the app's answer to the request's callback.
 */
package com.alipay.sdk.apiadapter.q;

import android.app.Activity;
import android.os.Bundle;

public class a {

    /** The request the Alipay app is answering. */
    private static com.alipay.sdk.apiadapter.f0.a pending;

    public static void b(Activity activity, com.alipay.sdk.apiadapter.f0.a bizContext, String extra, String d) {
        pending = bizContext;
        activity.startActivity(bizContext.intent);
    }

    /**
     * The Alipay app's answer comes back (the host's part, played by a test): 9000 when the auth
     * request went through, with result_code (SUCCESS, USER_BACK, USER_CANCEL) and auth_code.
     */
    public static void onAppResult(int resultCode, String resultMsg, Bundle extra) {
        com.alipay.sdk.apiadapter.f0.a request = pending;
        pending = null;
        if (request != null) {
            request.callback.a(resultCode, resultMsg, extra);
        }
    }
}
