/*
 * Maps each share call onto one QQHelper.share call, whose boolean picks the target: false for QQ
 * chat, true for QZone. Image shares pass null title, content and url, while link shares pass all
 * four along with the image path.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.lanrelor.publisher.core.listener.qq.QqShareListener;
import com.tencent.tauth.apiadapter.QQHelper;

/**
 * QQ chat and QZone shares through QQHelper; the result arrives through onActivityResult.
 */
public class QqAdapter implements IQqAdapter {

    @Override
    public void init(Context context, String appId) {
        // Only appId reaches QQHelper; the context is not used.
        QQHelper.init(appId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result Intent is not passed on; QQHelper gets only the request and result codes.
        QQHelper.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void shareImgQQ(Activity activity, String imagePath, QqShareListener listener) {
        QQHelper.share(activity, false, null, null, null, imagePath, listener);
    }

    @Override
    public void shareUrlQQ(Activity activity, String title, String content, String url, String imagePath, QqShareListener listener) {
        QQHelper.share(activity, false, title, content, url, imagePath, listener);
    }

    @Override
    public void shareImgQZone(Activity activity, String imagePath, QqShareListener listener) {
        QQHelper.share(activity, true, null, null, null, imagePath, listener);
    }

    @Override
    public void shareUrlQZone(Activity activity, String title, String content, String url, String imagePath, QqShareListener listener) {
        QQHelper.share(activity, true, title, content, url, imagePath, listener);
    }
}
