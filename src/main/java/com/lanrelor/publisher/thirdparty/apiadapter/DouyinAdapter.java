/*
 * Passes Douyin initialisation and image shares straight to DYHelper.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import com.bytedance.sdk.open.apiadapter.DYHelper;
import com.lanrelor.publisher.core.listener.douyin.DyShareListener;

/**
 * Douyin image publishing through DYHelper.
 */
public class DouyinAdapter implements IDouyinAdapter {

    @Override
    public void init(Activity activity, String clientKey) {
        // Only the client key reaches DYHelper; the activity is not passed.
        DYHelper.init(clientKey);
    }

    @Override
    public void shareImg(Activity activity, DyShareListener listener, String imagePath) {
        // DYHelper takes the image path before the listener, the reverse of this method's order.
        DYHelper.shareImg(activity, imagePath, listener);
    }
}
