/*
 * Declares the Douyin operations: initialise with a client key, then share an image file given by
 * its path.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import com.lanrelor.publisher.core.listener.douyin.DyShareListener;

public interface IDouyinAdapter {

    void init(Activity activity, String clientKey);

    void shareImg(Activity activity, DyShareListener listener, String imagePath);
}
