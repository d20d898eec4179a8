/*
 * Stand-in for the maker's aggregation SDK (ReunionSDK): hands on to the publisher SDK.
 */
package com.lanrelor.reunion;

import android.app.Activity;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import org.json.JSONObject;

public class ReunionSDK {

    public static void login(Activity activity, ReunionLoginListener listener) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void reportGameStart(Activity activity, long time, JSONObject extra) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void reportGameEnd(Activity activity, long time, JSONObject extra) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static String getAppId() {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static int getChannelId() {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void reportEventRegister(int userId, String openId, long regTime, JSONObject extra) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void reportEventLogin(int userId, String openId, long loginTime, long lastLoginTime, long regTime, JSONObject extra) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void reportEventInfullSuccess(String orderNo, long payTime, String productId, String productName, int amount, String currency, JSONObject extra) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void pay(Activity activity, ReunionPayListener listener, String orderId, int amount, String productId, String productName, String productType, String productDesc, String roleId, String serverId, String notifyUrl, String returnUrl, JSONObject extra, int count) {
        throw new UnsupportedOperationException("issue 10: game");
    }
}
