/*
 * Keeps one static floating ball for the whole process. It is created by the first login or
 * CP-bind success and shown again by later ones. A tap on the ball opens the signed-in user's
 * personal page in a web dialog.
 */
package com.lanrelor.publisher.account.helper;

import android.app.Activity;

import com.lanrelor.publisher.account.callback.AuthResultListener;
import com.lanrelor.publisher.account.view.floatpop.GaiaFloatView;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.utils.ToastUtil;
import com.lanrelor.publisher.view.dialog.WebDialog;

/**
 * The floating ball of the signed-in user; a tap on it opens the personal center.
 */
public class FloatViewHelper {

    private static GaiaFloatView floatView;

    public static void onLoginSuccess(Activity activity, int orientation, int fromDialog) {
        showBall(activity);
    }

    public static void onBindCpUserSuccess(Activity activity, int orientation) {
        showBall(activity);
    }

    /** The first login creates the ball (its type from the app config); later ones show it again. */
    private static void showBall(final Activity activity) {
        // Later calls reuse the existing ball even for another activity. The tap handler keeps the
        // activity from the first call.
        if (floatView != null) {
            floatView.show();
            return;
        }
        // The pop type from the app config decides which kind of ball is created.
        floatView = GaiaFloatView.create(activity, new AuthResultListener() {
            @Override
            public void onFloatViewClick(boolean tucked) {
                openPersonalCenter(activity);
            }
        }, AppInfoHelper.getAppPckConfig().getPopType());
    }

    public static GaiaFloatView getFloatView() {
        return floatView;
    }

    public static void refreshOrientation(Activity activity, int orientation) {
        // Does nothing before the first login has created the ball.
        if (floatView != null) {
            floatView.refreshScreenRotation(orientation);
        }
    }

    /** The personal page of the signed-in user; without one, the need-login toast. */
    public static void openPersonalCenter(Activity activity) {
        UserAuthInfo user = SessionManager.getCurrUserInfo();
        if (user == null) {
            ToastUtil.showShortToast(activity, RViewHelper.getStringIdByName("gpa_login_tips_need_login"));
            return;
        }
        // WebDialog.userUrl builds the page address from the config's personal-info URL and the
        // current user.
        new WebDialog(activity, WebDialog.userUrl(AppInfoHelper.getAppPckConfig().getPersonalInfoUrl(), user)).show();
    }
}
