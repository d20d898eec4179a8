/*
 * Implements IShareModule with no state, passing every argument to the static ShareHelper.share.
 * Because that helper keeps one static listener, concurrent shares report to whichever listener
 * arrived last.
 */
package com.lanrelor.publisher.funcmodule;

import android.app.Activity;

import com.lanrelor.publisher.core.listener.PublishShareListener;
import com.lanrelor.publisher.funcmodule.share.ShareHelper;

import java.util.List;

public class ShareModule implements IShareModule {

    @Override
    public void share(Activity activity, int showType, int shareType, String mediaPath, String title, String content, String url, List<Integer> shareChannel, PublishShareListener listener) {
        ShareHelper.share(activity, listener, showType, shareType, mediaPath, title, content, url, shareChannel);
    }
}
