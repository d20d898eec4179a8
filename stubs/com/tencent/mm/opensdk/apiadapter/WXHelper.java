/*
 * Stand-in for the WeChat open SDK (a sign-in, share and pay service): not the real SDK.
 */
package com.tencent.mm.opensdk.apiadapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.wx.WxLoginListener;
import com.lanrelor.publisher.core.listener.wx.WxPayListener;
import com.lanrelor.publisher.core.listener.wx.WxShareListener;
import com.lanrelor.publisher.utils.CommonUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WXHelper {

    /** Share error codes: the WeChat app is missing, anything else. */
    private static final int NOT_INSTALLED = 0, ERROR = -1;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static String appId;
    private static Context appContext;

    private static final WXHelper instance = new WXHelper();

    public static void init(Context context, String wxAppId) {
        appId = wxAppId;
        appContext = context;
    }

    public static boolean isInited() {
        return appId != null;
    }

    public static WXHelper getInstance() {
        return instance;
    }

    /** WeChat answers a login to an entry activity this app does not have. */
    public void doLogin(WxLoginListener listener) {
        listener.onFailed("wx login is not available in this app");
    }

    public void share(WxShareListener listener, String text) {
        send(listener, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text), CommonUtil.isNotBlank(text));
    }

    /** Scene 0 is a chat, 1 the timeline. */
    public void shareImg(WxShareListener listener, int scene, Context context, String picPath) {
        send(listener, new Intent(Intent.ACTION_SEND).putExtra("scene", scene).putExtra("imagePath", picPath), isFile(picPath));
    }

    public void shareUrl(WxShareListener listener, int scene, String imagePath, String url, String title, String description) {
        send(listener, new Intent(Intent.ACTION_SEND).putExtra("scene", scene).putExtra("imagePath", imagePath).putExtra("url", url)
                .putExtra(Intent.EXTRA_TITLE, title).putExtra(Intent.EXTRA_TEXT, description), isFile(imagePath) && CommonUtil.isNotBlank(url));
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * WeChat tells a share's outcome to an entry activity this app does not have, so a share counts
     * as done once the WeChat app has taken it.
     */
    private void send(WxShareListener listener, Intent intent, boolean valid) {
        if (appId == null || !valid) {
            listener.onError(ERROR);
            return;
        }
        try {
            appContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(NOT_INSTALLED);
            return;
        }
        appContext.startActivity(intent.setPackage(WECHAT_PACKAGE).putExtra("appId", appId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.onSuccess();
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
        // No payment page opens here: the result comes at once from the test flag, while the
        // WeChat SDK passes the pay request to the WeChat app and delivers the outcome later to
        // the app's WXPayEntryActivity through onResp.
        if (payPaid) {
            listener.onSuccess();
        } else {
            listener.onCancel();
        }
    }
}
