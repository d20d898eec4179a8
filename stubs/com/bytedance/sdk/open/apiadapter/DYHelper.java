/*
 * Stand-in for the Douyin open SDK (publish an image to Douyin): not the real SDK. Douyin tells
 * the outcome to an entry activity this app does not have, so a share counts as done once the
 * Douyin app has taken it.
 */
package com.bytedance.sdk.open.apiadapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanrelor.publisher.core.listener.douyin.DyShareListener;

import java.io.File;

public class DYHelper {

    /** Error codes: the Douyin app is missing, anything else. */
    private static final int NOT_INSTALLED = 1, ERROR = -1;
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private static String clientKey;

    public static void init(String key) {
        clientKey = key;
    }

    public static void shareImg(Activity activity, String imagePath, DyShareListener listener) {
        if (clientKey == null || imagePath == null || !new File(imagePath).isFile()) {
            listener.onError(ERROR);
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(NOT_INSTALLED);
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(DOUYIN_PACKAGE)
                .putExtra("clientKey", clientKey).putExtra("imagePath", imagePath));
        listener.onSuccess();
    }
}
