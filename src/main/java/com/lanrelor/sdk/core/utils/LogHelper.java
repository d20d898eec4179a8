/*
 * Routes all SDK log output to android.util.Log under the tag "SDKCore", picking the Log method
 * from a level value. debug prints only when OrionConfig.isDataDebugEnabled() returns 1, while
 * error always prints. The public log method uses the mutable static logLevel, which setLogLevel
 * changes for every caller in the process.
 */
package com.lanrelor.sdk.core.utils;

import android.util.Log;

import com.lanrelor.orion.sdk.core.config.OrionConfig;

/**
 * ******************************************************************************************
 * 日志工具封装
 * 请勿直接使用android.util.Log或者其他官方方法打印日志,这个方法提供了获取打印堆栈的方法,无需额外工作
 * ******************************************************************************************
 */
public class LogHelper {


    private static final String DEFAULT_LOG_TAG = "SDKCore";

    /**
     * 日志打印等级
     */
    public static int logLevel = Log.VERBOSE;

    /**
     * 打印 debug 日志
     *
     * @param message log  message
     * @param tr      throwable, maybe none
     */
    public static void debug(String message, Throwable... tr) {
        // The check compares against the int 1, so any other return value turns debug output off.
        if (OrionConfig.isDataDebugEnabled() == 1) {
            log(message, Log.DEBUG, tr);
        }
    }

    /**
     * 打印 error 日志
     *
     * @param message log  message
     * @param tr      throwable, maybe none
     */
    public static void error(String message, Throwable... tr) {
        log(message, Log.ERROR, tr);
    }

    /**
     * 本地日志
     *
     * @param message  log message
     * @param logLevel 日志打印等级
     * @param tr       throwable, maybe none
     */
    private static void log(String message, int logLevel, Throwable... tr) {

        Throwable throwable = null;

        // Only the first throwable is used; further ones are ignored, and empty varargs log the
        // message alone.
        if (tr != null && tr.length > 0) {
            throwable = tr[0];
        }

        // Levels other than DEBUG, INFO, ERROR, WARN and VERBOSE fall to default and print
        // nothing, so setLogLevel(Log.ASSERT) silences the public log method.
        switch (logLevel) {
            case Log.DEBUG:
                if (throwable != null) {
                    Log.d(DEFAULT_LOG_TAG, message, throwable);
                } else {
                    Log.d(DEFAULT_LOG_TAG, message);
                }
                break;

            case Log.INFO:
                if (throwable != null) {
                    Log.i(DEFAULT_LOG_TAG, message, throwable);
                } else {
                    Log.i(DEFAULT_LOG_TAG, message);
                }
                break;

            case Log.ERROR:
                if (throwable != null) {
                    Log.e(DEFAULT_LOG_TAG, message, throwable);
                } else {
                    Log.e(DEFAULT_LOG_TAG, message);
                }
                break;

            case Log.WARN:
                if (throwable != null) {
                    Log.w(DEFAULT_LOG_TAG, message, throwable);
                } else {
                    Log.w(DEFAULT_LOG_TAG, message);
                }
                break;

            case Log.VERBOSE:
                if (throwable != null) {
                    Log.v(DEFAULT_LOG_TAG, message, throwable);
                } else {
                    Log.v(DEFAULT_LOG_TAG, message);
                }
                break;

            default:
                break;
        }
    }

    public static void log(String message, Throwable... tr) {
        // A call with only a String and optional throwables resolves to this overload, which
        // applies the current logLevel; with the default VERBOSE the message goes to Log.v.
        log(message, logLevel, tr);
    }

    public static void printStackTrace(Exception e) {
        // Always logs at ERROR with the stack trace, using the exception's own message as the
        // text.
        printStackTrace(e.getMessage(), e);
    }

    public static void printStackTrace(String tag, Exception e) {
        log(tag, Log.ERROR, e);
    }

    /**
     * 设置日志打印等级
     */
    public static void setLogLevel(int logLevel) {
        // Only the public log(String, Throwable...) path reads this; debug and error pass fixed
        // levels.
        LogHelper.logLevel = logLevel;
    }
}
