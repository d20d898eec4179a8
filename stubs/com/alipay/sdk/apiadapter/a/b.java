/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK.
 */
package com.alipay.sdk.apiadapter.a;

import android.app.Activity;
import android.os.Bundle;
import java.util.Map;

public class b {

    public Activity b_4;

    public b_2 c_3;

    public b(Activity activity) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }

    public boolean a(com.alipay.sdk.apiadapter.f0.a bizContext, String scheme, a bizType, Map<String, String> extInfo, boolean isAuth) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }

    public enum a {
        AccountAuth
    }

    public interface b_2 {
        void a(int resultCode, String resultMsg, Bundle extra);
    }
}
