package com.shiyi.xkdmx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.content.pm.Signature;
import android.os.Looper;

import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.account.helper.FloatViewHelper;
import com.lanrelor.publisher.account.helper.SessionManager;
import com.lanrelor.publisher.account.view.login.PublishLoginActivity;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.UserAuthInfo;
import com.lanrelor.publisher.core.constant.AddictLimitType;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.core.listener.PublishLogoutListener;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the host's part (the cocos engine and the Orion SDK are not here): starts the SDK server
 * stand-in, inits the SDKs and calls each job once, printing what came back.
 * Run: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        SdkServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the device's side: the installed app carries its signing certificate
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.shiyi.xkdmx").signatures =
                new Signature[] {new Signature("0a1b2c3d")};

        GaiaPublish.getInstance().init(RuntimeEnvironment.getApplication(), "com.shiyi.xkdmx");
        GaiaPublish.getInstance().setDeviceInfo("media-example");
        GaiaPublish.getInstance().init(activity, new PublishConfig(ServerMode.TEST, true));
        waitFor(() -> !AppInfoHelper.getAppPckConfig().getQqAppId().isEmpty());
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        System.out.println("init: appId=" + config.getAppId() + " qqAppId=" + config.getQqAppId()
                + " screenOrientation(local)=" + config.getScreenOrientation());

        // account and floating ball: the user fills the forms the SDK shows
        GaiaPublish sdk = GaiaPublish.getInstance();
        sdk.setEventCallback(msg -> {
            System.out.println("event: " + msg.what);
            return true;
        });
        sdk.cancelVerifyIdCheckAtLogin();
        PublishLoginListener loginListener = new PublishLoginListener() {
            public void onSuccess(String userId, UserAuthInfo info) {
                System.out.println("login: userId=" + userId + " name=" + info.getUserName());
            }
            public void onFailed(String msg) {
                System.out.println("login failed: " + msg);
            }
            public void onCancel() {
                System.out.println("login cancelled");
            }
            public void onAddictLimit(AddictLimitType type) {
                System.out.println("login limited: " + type);
            }
        };
        sdk.register(activity, loginListener);
        Dialog form = openScreen(activity);
        ((EditText) form.findViewById(RViewHelper.getViewIdByName("gpa_et_account"))).setText("player01");
        ((EditText) form.findViewById(RViewHelper.getViewIdByName("gpa_et_password"))).setText("secret1");
        form.findViewById(RViewHelper.getViewIdByName("gpa_btn_register")).performClick();
        waitFor(() -> SessionManager.getCurrUserInfo() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the ball attaches
        sdk.hideGaiaFloatingView();
        sdk.showGaiaFloatingView();
        System.out.println("ball: " + FloatViewHelper.getFloatView().getClass().getSimpleName()
                + " shown=" + FloatViewHelper.getFloatView().isShow());
        sdk.logout(activity, new PublishLogoutListener() {
            public void onSuccess() {
                System.out.println("logout: current=" + SessionManager.getCurrUserInfo());
            }
            public void onFailed(String msg) {
            }
        }, 0);
        sdk.login(activity, loginListener);
        ((ViewGroup) openScreen(activity).findViewById(RViewHelper.getViewIdByName("gpa_ll_accounts"))).getChildAt(0).performClick();
        waitFor(() -> SessionManager.getCurrUserInfo() != null);
    }

    /** The account screen a call started, and its form. */
    private static Dialog openScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("account screen: target " + intent.getIntExtra("targetDialog", 0));
        Robolectric.buildActivity(PublishLoginActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
