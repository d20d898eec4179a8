package com.shiyi.xkdmx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.publisher.GaiaPublish;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.server.SdkServer;
import com.lanrelor.sdk.core.adapter.media.Media;
import com.lanrelor.sdk.core.adapter.msa.Msa;
import com.lanrelor.sdk.core.utils.DeviceHelper;
import com.lanrelor.sdk.core.utils.SystemPropertyHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.XKSDKClass;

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

        // the Orion host's part: the media ids, the analytics adapter, the OAID, device values
        AdConfig.init(config.getAppId(), String.valueOf(config.getChannelId()));
        Media media = new Media();
        media.onApplicationCreate(activity.getApplication());
        media.onResume(activity);
        String oaid = new Msa().getOaidSync(activity, "-----BEGIN CERTIFICATE-----\ncom.shiyi.xkdmx\n-----END CERTIFICATE-----");
        System.out.println("sdk core: appLog=" + AppLog.initConfig.appId + "/" + AppLog.initConfig.channel + " oaid=" + oaid
                + " version=" + DeviceHelper.getAppVersionCode(activity) + "/" + DeviceHelper.getAppVersionName(activity)
                + " sha1=" + DeviceHelper.getSignatureSha1(activity) + " sdk=" + SystemPropertyHelper.getSystemProperty("ro.build.version.sdk"));

        // the cocos engine's part: each XKSDKClass job once
        XKSDKClass xk = new XKSDKClass();
        xk.init(activity);
        List<Object> answers = new ArrayList<>();
        xk.login().then(answers::add, null);
        System.out.println("login: " + (answers.isEmpty() ? "the publisher's login is open" : answers.remove(0)));
        xk.getPrepayParam(1, "gold", "Gold").then(v -> System.out.println("prepay: " + v), null);
        JSONObject user = JSONObject.parseObject("{\"userId\":7,\"regDate\":1700000000000,\"loginTime\":1700000100000}");
        xk.reportMessage("reportEventRegister", user);
        xk.reportMessage("reportEventLogin", user);
        xk.reportMessage("reportEventInfullSuccess", JSONObject.parseObject("{\"orderID\":\"o-1\",\"price\":6,"
                + "\"successTime\":1700000200000,\"baseInfo\":{\"goodsId\":\"g-6\",\"subject\":\"Gold\"}}"));
        System.out.println("reports: " + GameReportHelper.events);
        xk.initAdSdk();
        xk.showRewardAd(1).then(v -> System.out.println("reward ad: " + v), null);
        System.out.println("mac: " + xk.getMac());
        xk.pay(1, "gold", "o-2", JSONObject.parseObject("{\"notifyUrl\":\"http://127.0.0.1:18080/notify\"}"),
                JSONObject.parseObject("{\"amount\":6,\"goodsId\":\"g-6\",\"subject\":\"Gold\",\"desc\":\"60 gold\"}"))
                .then(answers::add, null);
        waitFor(() -> !answers.isEmpty());
        System.out.println("pay: " + answers);
        xk.onDestroy();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
