/*
 * Stand-in for the AppLog analytics SDK (an analytics service): not the real SDK.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig config) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public static void onResume(Activity activity) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public static void onPause(Activity activity) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public static void setEncryptAndCompress(boolean enable) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
