/*
 * Stand-in for the AppLog analytics SDK (an analytics service): not the real SDK.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

/** Records what it is given, for a reader to see. */
public class AppLog {

    /** The config of the last init, or null. */
    public static InitConfig initConfig;

    /** The activity in front, or null after a pause. */
    public static Activity resumedActivity;

    public static boolean encryptAndCompress;

    /**
     * Only stores the config in this stub; AppLog's init starts collecting and sending events.
     */
    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        resumedActivity = null;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }
}
