/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK.
 */
package com.alipay.sdk.apiadapter.f0;

import android.app.Activity;

public class a {

    public String d;

    public a(Activity activity, String extInfo, String bizType) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }
}
