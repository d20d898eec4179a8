/*
 * Stand-in for the Weibo open SDK (share to Weibo, follow an account): not the real SDK. It hands
 * the request to the Weibo app and answers when the app's result comes back through
 * onActivityResult.
 */
package com.sina.weibo.sdk.apiadapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanrelor.publisher.core.constant.weibo.WbErrorCode;
import com.lanrelor.publisher.core.listener.weibo.WbFollowListener;
import com.lanrelor.publisher.core.listener.weibo.WbShareListener;
import com.lanrelor.publisher.utils.CommonUtil;

import java.io.File;

public class WBHelper {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_CODE = 7302;

    private static String appKey;
    /** The request waiting for the Weibo app's result. */
    private static WbShareListener pending;

    public static void init(String key) {
        appKey = key;
    }

    /**
     * Shares text, an image or both; with a url (not null) it shares that link.
     */
    public static void share(Activity activity, String imagePath, String url, String title, String text, WbShareListener listener) {
        boolean valid = CommonUtil.isBlank(imagePath) ? CommonUtil.isNotBlank(text) : new File(imagePath).isFile();
        start(activity, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_TITLE, title)
                .putExtra("imagePath", imagePath).putExtra("url", url), valid && (url == null || CommonUtil.isNotBlank(url)), listener);
    }

    public static void follow(Activity activity, String uid, final WbFollowListener listener) {
        start(activity, new Intent(Intent.ACTION_VIEW).putExtra("followUid", uid), CommonUtil.isNotBlank(uid), new WbShareListener() {
            @Override
            public void onError(int code) {
                listener.onFailed(code == WbErrorCode.CANCEL ? "follow cancelled" : "follow failed");
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
        });
    }

    private static void start(Activity activity, Intent intent, boolean valid, WbShareListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            valid = false;
        }
        if (appKey == null || !valid) {
            listener.onError(WbErrorCode.ERROR);
            return;
        }
        pending = listener;
        activity.startActivityForResult(intent.setPackage(WEIBO_PACKAGE).putExtra("appKey", appKey), REQUEST_CODE);
    }

    public static void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        WbShareListener listener = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onSuccess();
        } else {
            listener.onError(resultCode == Activity.RESULT_CANCELED ? WbErrorCode.CANCEL : WbErrorCode.ERROR);
        }
    }
}
