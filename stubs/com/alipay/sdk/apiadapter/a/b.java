/*
 * Stand-in for the Alipay SDK's account auth (a sign-in service): not the real SDK. The auth
 * request goes to the Alipay app when the device has it; the app's answer comes back through
 * q.a.onAppResult to the callback c_3.
 */
package com.alipay.sdk.apiadapter.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import java.util.Map;

public class b {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /** The result code when the request cannot go to the Alipay app. */
    private static final int NOT_HANDED = 4000;

    public Activity b_4;

    public b_2 c_3;

    public b(Activity activity) {
        b_4 = activity;
    }

    /**
     * Makes the request for the Alipay app: the auth page (extInfo's url) and the scheme the answer
     * returns to. False when the device has no Alipay app; the callback is then told at once.
     */
    public boolean a(com.alipay.sdk.apiadapter.f0.a bizContext, String scheme, a bizType, Map<String, String> extInfo, boolean isAuth) {
        try {
            b_4.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            c_3.a(NOT_HANDED, "alipay app not installed", null);
            return false;
        }
        bizContext.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extInfo.get("url"))).setPackage(ALIPAY_PACKAGE)
                .putExtra("requestId", bizContext.d).putExtra("returnScheme", scheme);
        bizContext.callback = c_3;
        return true;
    }

    public enum a {
        AccountAuth
    }

    public interface b_2 {
        void a(int resultCode, String resultMsg, Bundle extra);
    }
}
