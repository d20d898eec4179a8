package com.lanrelor.publisher.thirdparty.apiadapter;

import android.content.Context;

import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.wx.WxLoginListener;
import com.lanrelor.publisher.core.listener.wx.WxPayListener;
import com.lanrelor.publisher.core.listener.wx.WxShareListener;
import com.tencent.mm.opensdk.apiadapter.WXHelper;

/**
 * Holds no state of its own and only delegates to WXHelper. The init flag lives in WXHelper's
 * static state, so every WxAdapter instance reports the same ismInited value.
 */
public class WxAdapter implements IWxAdapter {

    @Override
    public void doLogin(WxLoginListener wxLoginListener) {
        WXHelper.getInstance().doLogin(wxLoginListener);
    }

    @Override
    public void shareText(WxShareListener wxShareListener, String text) {
        WXHelper.getInstance().share(wxShareListener, text);
    }

    @Override
    public void shareImg(WxShareListener wxShareListener, int dstTimeLineSup, Context context, String picPath) {
        WXHelper.getInstance().shareImg(wxShareListener, dstTimeLineSup, context, picPath);
    }

    @Override
    public void shareUrl(WxShareListener wxShareListener, int dstTimeLineSup, String imagePath, String url, String title, String description) {
        WXHelper.getInstance().shareUrl(wxShareListener, dstTimeLineSup, imagePath, url, title, description);
    }

    @Override
    public void init(Context context, String appId) {
        // This is a static call. The other operations go through WXHelper.getInstance().
        WXHelper.init(context, appId);
    }

    @Override
    public boolean ismInited() {
        return WXHelper.ismInitedFlag();
    }

    @Override
    public void doPay(OrderInfo orderInfo, WxPayListener wxPayListener) {
        WXHelper.getInstance().doPay(orderInfo, wxPayListener);
    }
}
