/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK.
 */
package com.alipay.sdk.apiadapter.q;

import android.app.Activity;

public class a {

    public static void b(Activity activity, com.alipay.sdk.apiadapter.f0.a bizContext, String extra, String d) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }
}
