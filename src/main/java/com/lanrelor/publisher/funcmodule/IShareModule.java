/*
 * Single share entry point; ShareModule hands it to ShareHelper.share with the listener moved to
 * second position.
 */
package com.lanrelor.publisher.funcmodule;

import android.app.Activity;

import com.lanrelor.publisher.core.listener.PublishShareListener;

import java.util.List;

public interface IShareModule {

    void share(Activity activity, int showType, int shareType, String mediaPath, String title, String content, String url, List<Integer> shareChannel, PublishShareListener listener);
}
