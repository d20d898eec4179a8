package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import com.lanrelor.publisher.core.listener.douyin.DyShareListener;

public class DouyinAdapter implements IDouyinAdapter {

    @Override
    public void init(Activity activity, String clientKey) {
        // placeholder until issue 7
    }

    @Override
    public void shareImg(Activity activity, DyShareListener listener, String imagePath) {
        throw new UnsupportedOperationException("issue 7: share");
    }
}
