/*
 * Stand-in for the WeChat open SDK (a sign-in, share and pay service): not the real SDK.
 */
package com.tencent.mm.opensdk.apiadapter;

import android.content.Context;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.wx.WxLoginListener;
import com.lanrelor.publisher.core.listener.wx.WxPayListener;
import com.lanrelor.publisher.core.listener.wx.WxShareListener;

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

    public void doPay(OrderInfo orderInfo, WxPayListener listener) {
        throw new UnsupportedOperationException("issue 7: share / issue 8: pay");
    }
}
