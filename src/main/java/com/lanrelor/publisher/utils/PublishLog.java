/*
 * Sends SDK log lines to Android's Log under one fixed tag, with a static debug switch.
 */
package com.lanrelor.publisher.utils;

import android.util.Log;

/**
 * SDK log. Debug and info lines are written only after setDebug(true); warnings and errors always.
 */
public class PublishLog {

    private static final String TAG = "GaiaPublish";

    /**
     * Static and off by default, so one setDebug call affects every caller in the process.
     */
    private static boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void printStackTrace(Throwable e) {
        // String.valueOf writes "null" when the throwable has no message, and the stack trace is
        // passed along too.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
