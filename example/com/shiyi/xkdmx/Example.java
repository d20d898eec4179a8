package com.shiyi.xkdmx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Looper;

import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        // share: a word to Weibo (the device has the Weibo app); Weibo's result comes back to the host
        android.content.pm.PackageInfo weibo = new android.content.pm.PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        GaiaPublish.getInstance().shareWord(activity, new com.lanrelor.publisher.core.listener.PublishShareListener() {
            @Override
            public void onSuccess() {
                System.out.println("shareWord: success");
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("shareWord: failed, " + msg);
            }
        }, false, java.util.Collections.singletonList(5), "Come and play!");
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("shareWord: handed to " + sent.intent.getPackage());
        GaiaPublish.getInstance().onActivityResult(activity, sent.requestCode, Activity.RESULT_OK, null);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
