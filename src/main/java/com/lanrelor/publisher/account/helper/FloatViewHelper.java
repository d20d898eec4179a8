package com.lanrelor.publisher.account.helper;

import android.app.Activity;
import com.lanrelor.publisher.account.view.floatpop.GaiaFloatView;

public class FloatViewHelper {

    public static void onLoginSuccess(Activity activity, int orientation, int fromDialog) {
        throw new UnsupportedOperationException("issue 6: floating ball");
    }

    public static void onBindCpUserSuccess(Activity activity, int orientation) {
        throw new UnsupportedOperationException("issue 6: floating ball");
    }

    public static GaiaFloatView getFloatView() {
        throw new UnsupportedOperationException("issue 6: floating ball");
    }

    public static void refreshOrientation(Activity activity, int orientation) {
        throw new UnsupportedOperationException("issue 6: floating ball");
    }

    public static void openPersonalCenter(Activity activity) {
        throw new UnsupportedOperationException("issue 6: floating ball");
    }
}
