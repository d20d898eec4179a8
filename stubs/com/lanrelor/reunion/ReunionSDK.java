/*
 * Stand-in for the maker's aggregation SDK (ReunionSDK): hands on to the publisher SDK.
 */
package com.lanrelor.reunion;

import android.app.Activity;
import android.util.Log;

import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.core.listener.PublishPayListener;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.listener.ReunionLoginListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.lanrelor.sdk.core.adapter.media.Media;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes login and pay through to GaiaPublish and turns the publisher's callbacks into the Reunion
 * listener's. Register and infull reports go to one shared Media instance, while game start, game
 * end and login reports are only logged. In pay, productType, productDesc, roleId, serverId,
 * notifyUrl, returnUrl, extra and count are not read. The WeChat request is built and signed right
 * here.
 */
public class ReunionSDK {

    /** onFailed codes: the publisher's login failed, or the user closed it. */
    public static final int LOGIN_FAILED = 1;
    public static final int LOGIN_CANCEL = 2;

    private static final String TAG = "ReunionSDK";

    private static final Media MEDIA = new Media();

    /** Publisher login; a success answers {"openId": userId, "authCode": token}. */
    public static void login(Activity activity, final ReunionLoginListener listener) {
        GaiaPublish.getInstance().login(activity, new PublishLoginListener() {
            @Override
            public void onSuccess(String userId, UserAuthInfo userInfo) {
                listener.onSuccess(json(null, "openId", userId, "authCode", userInfo == null ? null : userInfo.getToken()));
            }

            @Override
            public void onFailed(String msg) {
                listener.onFailed(LOGIN_FAILED, msg);
            }

            @Override
            public void onCancel() {
                listener.onFailed(LOGIN_CANCEL, "cancel");
            }

            @Override
            public void onAddictLimit(com.lanrelor.publisher.core.constant.AddictLimitType type) {
                // Maps by constant name, so valueOf throws IllegalArgumentException for any
                // publisher limit type the Reunion enum lacks.
                listener.onAddictLimit(AddictLimitType.valueOf(type.name()));
            }
        });
    }

    public static void reportGameStart(Activity activity, long time, JSONObject extra) {
        Log.i(TAG, "game start " + time);
    }

    public static void reportGameEnd(Activity activity, long time, JSONObject extra) {
        Log.i(TAG, "game end " + time);
    }

    public static String getAppId() {
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        return config == null ? "" : config.getAppId();
    }

    public static int getChannelId() {
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        return config == null ? 0 : config.getChannelId();
    }

    public static void reportEventRegister(int userId, String openId, long regTime, JSONObject extra) {
        MEDIA.reportRegisterEvent(json(null, "userId", userId, "openId", openId, "regTime", regTime));
    }

    public static void reportEventLogin(int userId, String openId, long loginTime, long lastLoginTime, long regTime, JSONObject extra) {
        Log.i(TAG, "login " + userId + " at " + loginTime);
    }

    /** amount in fen; a null currency is left out. */
    public static void reportEventInfullSuccess(String orderNo, long payTime, String productId, String productName, int amount, String currency, JSONObject extra) {
        MEDIA.reportInfullEvent(json(null, "orderNo", orderNo, "payTime", payTime, "productId", productId,
                "productName", productName, "amount", amount, "currencyType", currency));
    }

    /**
     * Prepares the WeChat pay request for the order (the aggregation server's part) and pays it
     * through the publisher.
     */
    public static void pay(Activity activity, final ReunionPayListener listener, String orderId, int amount, String productId, String productName, String productType, String productDesc, String roleId, String serverId, String notifyUrl, String returnUrl, JSONObject extra, int count) {
        JSONObject request = json(null, "partnerid", getAppId(), "prepayid", "prepay_" + orderId,
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        json(request, "sign", sha1(request.toString()));

        OrderInfo order = new OrderInfo();
        order.setPayType(OrderInfo.PAY_TYPE_WX);
        order.setPlatformOrderNo(orderId);
        order.setInfullData(request.toString());
        GaiaPublish.getInstance().onPay(activity, order, new PublishPayListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });
    }

    /** Puts the pairs into target (a new object when null); a null value is left out. */
    private static JSONObject json(JSONObject target, Object... pairs) {
        JSONObject o = target == null ? new JSONObject() : target;
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(text.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
