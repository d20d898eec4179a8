/*
 * Shows a short toast of a string resource over the given activity.
 */
package com.lanrelor.publisher.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    public static void showShortToast(Activity activity, int stringId) {
        Toast.makeText(activity, stringId, Toast.LENGTH_SHORT).show();
    }
}
