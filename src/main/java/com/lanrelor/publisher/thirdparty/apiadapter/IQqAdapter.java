/*
 * Declares the QQ operations: initialise with an app id, share an image or a link to QQ chat or to
 * QZone, and take the activity result that carries a share's outcome back into the adapter.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.lanrelor.publisher.core.listener.qq.QqShareListener;

public interface IQqAdapter {

    void init(Context context, String appId);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void shareImgQQ(Activity activity, String imagePath, QqShareListener listener);

    void shareUrlQQ(Activity activity, String title, String content, String url, String imagePath, QqShareListener listener);

    void shareImgQZone(Activity activity, String imagePath, QqShareListener listener);

    void shareUrlQZone(Activity activity, String title, String content, String url, String imagePath, QqShareListener listener);
}
