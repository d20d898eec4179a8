/*
 * Declares the Weibo operations: initialise with key, redirect URL and scope, follow an account,
 * share a link or an image with text, and take the activity result of those screens back into the
 * adapter.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.content.Intent;
import com.lanrelor.publisher.core.listener.weibo.WbFollowListener;
import com.lanrelor.publisher.core.listener.weibo.WbShareListener;

public interface IWbAdapter {

    void init(Activity activity, String appKey, String redirectUrl, String scope);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void followWbAccount(Activity activity, WbFollowListener listener, String targetWbUid);

    void shareUrl(Activity activity, WbShareListener listener, String imagePath, String url, String title, String content);

    void shareImgText(Activity activity, WbShareListener listener, String imagePath, String content);
}
