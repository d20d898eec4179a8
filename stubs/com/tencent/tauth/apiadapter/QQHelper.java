/*
 * Stand-in for the QQ open SDK (share to QQ and QZone): not the real SDK. It hands the share to the
 * QQ app and answers when the app's result comes back through onActivityResult.
 */
package com.tencent.tauth.apiadapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanrelor.publisher.core.listener.qq.QqShareListener;
import com.lanrelor.publisher.utils.CommonUtil;

import java.io.File;

public class QQHelper {

    /** Error codes: the QQ app is missing, the user cancelled, anything else. */
    private static final int NOT_INSTALLED = 0, CANCELLED = 1, ERROR = -1;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_CODE = 7301;

    private static String appId;
    /** The share waiting for the QQ app's result. */
    private static QqShareListener pending;

    public static void init(String qqAppId) {
        appId = qqAppId;
    }

    /**
     * Shares an image (url null) or a link with its image to a QQ chat, or to QZone.
     */
    public static void share(Activity activity, boolean toZone, String title, String summary, String url, String imagePath, QqShareListener listener) {
        if (appId == null || imagePath == null || !new File(imagePath).isFile() || (url != null && CommonUtil.isBlank(url))) {
            listener.onError(ERROR);
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(NOT_INSTALLED);
            return;
        }
        pending = listener;
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
                .putExtra("appId", appId).putExtra("toZone", toZone).putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(Intent.EXTRA_TEXT, summary).putExtra("url", url).putExtra("imagePath", imagePath), REQUEST_CODE);
    }

    public static void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        QqShareListener listener = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onSuccess();
        } else {
            listener.onError(resultCode == Activity.RESULT_CANCELED ? CANCELLED : ERROR);
        }
    }
}
