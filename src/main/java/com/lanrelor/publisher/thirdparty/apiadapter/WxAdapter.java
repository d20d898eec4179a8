/*
 * Routes each IWxAdapter call to WXHelper. init and isInited call static methods, while login, pay
 * and the three share calls go through WXHelper.getInstance(). Arguments pass through unchanged,
 * and this adapter adds no checks.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.content.Context;

import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.wx.WxLoginListener;
import com.lanrelor.publisher.core.listener.wx.WxPayListener;
import com.lanrelor.publisher.core.listener.wx.WxShareListener;
import com.tencent.mm.opensdk.apiadapter.WXHelper;

/**
 * Holds no state of its own and only delegates to WXHelper. The init flag lives in WXHelper's
 * static state, so every WxAdapter instance reports the same isInited value.
 */
public class WxAdapter implements IWxAdapter {

    @Override
    public void doLogin(WxLoginListener wxLoginListener) {
        WXHelper.getInstance().doLogin(wxLoginListener);
    }

    @Override
    public void shareText(WxShareListener wxShareListener, String text) {
        // shareText maps to WXHelper.share. Unlike the image and URL shares, it takes no scene
        // argument.
        WXHelper.getInstance().share(wxShareListener, text);
    }

    @Override
    public void shareImg(WxShareListener wxShareListener, int scene, Context context, String picPath) {
        WXHelper.getInstance().shareImg(wxShareListener, scene, context, picPath);
    }

    @Override
    public void shareUrl(WxShareListener wxShareListener, int scene, String imagePath, String url, String title, String description) {
        WXHelper.getInstance().shareUrl(wxShareListener, scene, imagePath, url, title, description);
    }

    @Override
    public void init(Context context, String appId) {
        // init is the only setup call here; isInited reads back its result from the same static
        // state.
        WXHelper.init(context, appId);
    }

    @Override
    public boolean isInited() {
        return WXHelper.isInited();
    }

    @Override
    public void doPay(OrderInfo orderInfo, WxPayListener wxPayListener) {
        WXHelper.getInstance().doPay(orderInfo, wxPayListener);
    }
}
