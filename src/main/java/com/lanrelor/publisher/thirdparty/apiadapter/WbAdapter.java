package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.content.Intent;
import com.lanrelor.publisher.core.listener.weibo.WbFollowListener;
import com.lanrelor.publisher.core.listener.weibo.WbShareListener;

public class WbAdapter implements IWbAdapter {

    @Override
    public void init(Activity activity, String appKey, String redirectUrl, String scope) {
        // placeholder until issue 7
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        throw new UnsupportedOperationException("issue 7: share");
    }

    @Override
    public void followWbAccount(Activity activity, WbFollowListener listener, String targetWbUid) {
        throw new UnsupportedOperationException("issue 7: share");
    }

    @Override
    public void shareUrl(Activity activity, WbShareListener listener, String imagePath, String url, String title, String content) {
        throw new UnsupportedOperationException("issue 7: share");
    }

    @Override
    public void shareImgText(Activity activity, WbShareListener listener, String imagePath, String content) {
        throw new UnsupportedOperationException("issue 7: share");
    }
}
