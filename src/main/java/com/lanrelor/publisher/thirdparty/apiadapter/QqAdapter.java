package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.lanrelor.publisher.core.listener.qq.QqShareListener;

public class QqAdapter implements IQqAdapter {

    @Override
    public void init(Context context, String appId) {
        // placeholder until issue 7
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        throw new UnsupportedOperationException("issue 7: share");
    }

    @Override
    public void shareImgQQ(Activity activity, String imagePath, QqShareListener listener) {
        throw new UnsupportedOperationException("issue 7: share");
    }

    @Override
    public void shareUrlQQ(Activity activity, String title, String content, String url, String imagePath, QqShareListener listener) {
        throw new UnsupportedOperationException("issue 7: share");
    }

    @Override
    public void shareImgQZone(Activity activity, String imagePath, QqShareListener listener) {
        throw new UnsupportedOperationException("issue 7: share");
    }

    @Override
    public void shareUrlQZone(Activity activity, String title, String content, String url, String imagePath, QqShareListener listener) {
        throw new UnsupportedOperationException("issue 7: share");
    }
}
