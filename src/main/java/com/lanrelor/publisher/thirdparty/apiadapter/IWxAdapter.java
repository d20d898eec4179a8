package com.lanrelor.publisher.thirdparty.apiadapter;

import android.content.Context;

import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.wx.WxLoginListener;
import com.lanrelor.publisher.core.listener.wx.WxPayListener;
import com.lanrelor.publisher.core.listener.wx.WxShareListener;

/**
 * WeChat init, login, pay and share. Every call except isInited returns void, and results arrive
 * through the listener passed in.
 */
public interface IWxAdapter {

    void init(Context context, String appId);

    boolean isInited();

    void doPay(OrderInfo orderInfo, WxPayListener wxPayListener);

    void doLogin(WxLoginListener wxLoginListener);

    void shareText(WxShareListener wxShareListener, String text);

    void shareImg(WxShareListener wxShareListener, int scene, Context context, String picPath);

    void shareUrl(WxShareListener wxShareListener, int scene, String imagePath, String url, String title, String description);
}
