/*
 * Forwards each IWbAdapter call to one WBHelper call; the image-and-text share is the link share
 * with null url and title.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.content.Intent;
import com.lanrelor.publisher.core.listener.weibo.WbFollowListener;
import com.lanrelor.publisher.core.listener.weibo.WbShareListener;
import com.sina.weibo.sdk.apiadapter.WBHelper;

/**
 * Weibo shares and follows through WBHelper; the result arrives through onActivityResult.
 */
public class WbAdapter implements IWbAdapter {

    @Override
    public void init(Activity activity, String appKey, String redirectUrl, String scope) {
        // Only the app key reaches WBHelper; redirectUrl and scope are not passed on.
        WBHelper.init(appKey);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity and the result Intent are not forwarded, only the two codes.
        WBHelper.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void followWbAccount(Activity activity, WbFollowListener listener, String targetWbUid) {
        WBHelper.follow(activity, targetWbUid, listener);
    }

    @Override
    public void shareUrl(Activity activity, WbShareListener listener, String imagePath, String url, String title, String content) {
        // WBHelper.share takes imagePath, url, title, content in that order, unlike this method's
        // parameter order.
        WBHelper.share(activity, imagePath, url, title, content, listener);
    }

    @Override
    public void shareImgText(Activity activity, WbShareListener listener, String imagePath, String content) {
        WBHelper.share(activity, imagePath, null, null, content, listener);
    }
}
