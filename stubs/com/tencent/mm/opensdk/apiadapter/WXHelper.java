/*
 * Stand-in for the WeChat open SDK (a sign-in, share and pay service): not the real SDK.
 */
package com.tencent.mm.opensdk.apiadapter;

import android.content.Context;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.wx.WxLoginListener;
import com.lanrelor.publisher.core.listener.wx.WxPayListener;
import com.lanrelor.publisher.core.listener.wx.WxShareListener;
import org.json.JSONException;
import org.json.JSONObject;

public class WXHelper {

    private static String appId;

    private static final WXHelper instance = new WXHelper();

    public static void init(Context context, String wxAppId) {
        appId = wxAppId;
    }

    public static boolean ismInitedFlag() {
        return appId != null;
    }

    public static WXHelper getInstance() {
        return instance;
    }

    public void doLogin(WxLoginListener listener) {
        throw new UnsupportedOperationException("issue 7: share / issue 8: pay");
    }

    public void share(WxShareListener listener, String text) {
        throw new UnsupportedOperationException("issue 7: share / issue 8: pay");
    }

    public void shareImg(WxShareListener listener, int scene, Context context, String picPath) {
        throw new UnsupportedOperationException("issue 7: share / issue 8: pay");
    }

    public void shareUrl(WxShareListener listener, int scene, String url, String title, String logoUrl, String description) {
        throw new UnsupportedOperationException("issue 7: share / issue 8: pay");
    }

    private static boolean payPaid;

    private static String lastPrepayId;

    /** Tests only: whether the user completes a payment. */
    public static void setPayPaid(boolean paid) {
        payPaid = paid;
    }

    public static String getLastPrepayId() {
        return lastPrepayId;
    }

    /**
     * Pays a prepaid order: infullData is the JSON the game's server got for it (partnerid,
     * prepayid, noncestr, timestamp, sign; appid, when given, must be the registered one). The
     * user leaves unpaid unless a test has called setPayPaid(true).
     */
    public void doPay(OrderInfo orderInfo, WxPayListener listener) {
        if (appId == null) {
            listener.onFail("wx not registered");
            return;
        }
        try {
            JSONObject req = new JSONObject(orderInfo.getInfullData());
            for (String key : new String[] {"partnerid", "prepayid", "noncestr", "timestamp", "sign"}) {
                if (req.optString(key).isEmpty()) {
                    listener.onFail("wx pay request lacks " + key);
                    return;
                }
            }
            if (!req.optString("appid", appId).equals(appId)) {
                listener.onFail("wx pay request is for another app");
                return;
            }
            lastPrepayId = req.getString("prepayid");
        } catch (JSONException e) {
            listener.onFail("wx pay request is not JSON");
            return;
        }
        if (payPaid) {
            listener.onSuccess();
        } else {
            listener.onCancel();
        }
    }
}
