/*
 * Sets every test on the same footing. resetSdk uses reflection to return the static fields of the
 * SDK, and of the adapters it drives, to their start-of-process values. initSdk then starts the
 * SDK server, signs the package and makes the application init and the activity init in that
 * order. It finishes by pumping the main looper until the app-config reply has come. Tests call
 * resetSdk before building an activity, and call initSdk only when they need a live publisher,
 * because XKSDKClassTest's pay-timeout test depends on it not having run.
 */
package com.lanrelor.publisher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Looper;

import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.server.SdkServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared test steps: the SDK's process-wide state is cleared before each test, the way a new
 * process would start, and the game's init is played as a game calls it.
 */
public final class TestSupport {

    /**
     * signPackage and id look the app up under this name, so both only find it if this is the
     * package the application really has.
     */
    public static final String PACKAGE = "com.shiyi.xkdmx";

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private TestSupport() {
    }

    /** Clears the static state the SDK keeps for the life of a process. */
    public static void resetSdk() throws Exception {
        set(GaiaPublish.class, "sInstance", null);
        set(GaiaPublishManager.class, "instance", null);
        set(GaiaPublishManager.class, "applicationInited", false);
        set(com.lanrelor.publisher.core.config.SDKConfig.class, "sdkInited", false);
        set(com.lanrelor.publisher.core.config.SDKConfig.class, "serverConfigInited", false);
        set(com.lanrelor.publisher.core.config.SDKConfig.class, "configFileName", null);
        set(com.lanrelor.publisher.core.config.SDKConfig.class, "encryptConfigFileName", null);
        set(com.lanrelor.publisher.core.config.SDKConfig.class, "serverMode", ServerMode.TEST);
        set(com.lanrelor.publisher.core.helper.AppInfoHelper.class, "appPckConfig", null);
        set(com.lanrelor.publisher.core.helper.AppInfoHelper.class, "verifyIdAtLogin", true);
        set(com.lanrelor.publisher.core.helper.AppInfoHelper.class, "randomLoginEnabled", false);
        set(com.lanrelor.publisher.core.helper.BaseInfoHelper.class, "mediaId", null);
        set(com.lanrelor.publisher.utils.SPUtil.class, "sp", null);
        set(com.tencent.mm.opensdk.apiadapter.WXHelper.class, "appId", null);
        set(com.taptap.sdk.apiadapter.TapSdk.class, "instance", null);
        set(com.tencent.mm.opensdk.apiadapter.WXHelper.class, "payPaid", false);
        set(com.tencent.mm.opensdk.apiadapter.WXHelper.class, "lastPrepayId", null);
        set(com.alipay.sdk.apiadapter.AliPayHelper.class, "paid", false);
        set(com.alipay.sdk.apiadapter.AliPayHelper.class, "lastOrderString", null);
        set(com.alipay.sdk.apiadapter.q.a.class, "pending", null);
        set(com.unionpay.apiadapter.UPPayHelper.class, "paid", false);
        set(com.unionpay.apiadapter.UPPayHelper.class, "lastTn", null);
        set(com.tencent.mm.opensdk.apiadapter.WXHelper.class, "appContext", null);
        set(com.tencent.tauth.apiadapter.QQHelper.class, "appId", null);
        set(com.tencent.tauth.apiadapter.QQHelper.class, "pending", null);
        set(com.sina.weibo.sdk.apiadapter.WBHelper.class, "appKey", null);
        set(com.sina.weibo.sdk.apiadapter.WBHelper.class, "pending", null);
        set(com.bytedance.sdk.open.apiadapter.DYHelper.class, "clientKey", null);
        set(com.lanrelor.publisher.funcmodule.share.ShareHelper.class, "shareListener", null);
        set(com.lanrelor.publisher.utils.ButtonUtils.class, "lastViewId", -1);
        set(com.lanrelor.sdk.core.adapter.msa.Msa.class, "isCertInit", false);
        set(com.lanrelor.sdk.core.adapter.media.Media.class, "initFinished", false);
        set(com.lanrelor.orion.hx.cache.CacheHelper.class, "cache", new java.util.HashMap<String, Object>());
        set(com.lanrelor.orion.sdk.core.config.AdConfig.class, "adConfig", null);
        set(com.lanrelor.orion.sdk.core.config.OrionConfig.class, "dataDebugEnabled", 0);
        set(com.bytedance.applog.AppLog.class, "initConfig", null);
        set(com.bytedance.applog.AppLog.class, "resumedActivity", null);
        set(com.bytedance.applog.AppLog.class, "encryptAndCompress", false);
        set(com.bytedance.applog.game.GameReportHelper.class, "events", new java.util.ArrayList<String>());
        set(com.bun.miitmdid.core.MdidSdkHelper.class, "cert", null);
        set(com.bytedance.msdk.api.v2.GMMediationAdSdk.class, "configLoaded", false);
        set(com.bytedance.msdk.api.v2.GMMediationAdSdk.class, "configCallbacks", new java.util.ArrayList<Object>());
        set(com.bytedance.msdk.api.v2.ad.reward.GMRewardAd.class, "nextShow", 0);
        set(com.lanrelor.publisher.account.AccountManager.class, "instance", null);
        set(com.lanrelor.publisher.account.helper.SessionManager.class, "currUserInfo", null);
        set(com.lanrelor.publisher.account.helper.SessionManager.class, "endedUserId", null);
        set(com.lanrelor.publisher.core.helper.OrionEventHelper.class, "handler", null);
        set(com.lanrelor.publisher.account.helper.CpUserBindHelper.class, "currCpUserInfo", null);
        set(com.lanrelor.publisher.account.helper.CpUserBindHelper.class, "binding", false);
        set(com.lanrelor.publisher.account.helper.GuestUserHelper.class, "pending", false);
        set(com.lanrelor.publisher.account.helper.GuestUserHelper.class, "guest", null);
        set(com.lanrelor.publisher.account.helper.GuestUserHelper.class, "error", null);
        set(com.lanrelor.publisher.account.helper.GuestUserHelper.class, "waiting", null);
        set(com.lanrelor.publisher.account.helper.LoginNoticeHelper.class, "showChildNotice", false);
        set(com.lanrelor.publisher.account.helper.LoginSceneHelper.class, "scene", 0);
        set(com.lanrelor.publisher.account.helper.FloatViewHelper.class, "floatView", null);
        set(com.lanrelor.publisher.account.view.floatpop.GaiaFloatView.class, "instance", null);
        set(com.lanrelor.publisher.account.view.floatpop.GaiaFloatView.class, "shown", false);
        set(com.lanrelor.publisher.account.view.floatpop.GaiaFloatView.class, "portrait", true);
    }

    /** The device's side: an installed app carries its signing certificate. */
    public static void signPackage() {
        // Writes into Robolectric's own package record for PACKAGE, so code that later reads this
        // package's signatures finds this one. The hex string gives the certificate bytes, and
        // SdkCoreTest's expected SHA-1 follows from them.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[] {new Signature("0a1b2c3d")};
    }

    /** Both inits as the game makes them, then waits for the app-config reply. */
    public static void initSdk(Activity activity) throws Exception {
        // Started before either init so the config request they make has a server to answer it;
        // the wait at the end depends on that reply.
        SdkServer.start();
        // Signed before the inits, so anything they read about the package already sees a
        // certificate.
        signPackage();
        GaiaPublish.getInstance().init(RuntimeEnvironment.getApplication(), PACKAGE);
        // The activity-level init follows the application-level one, with the test server mode.
        GaiaPublish.getInstance().init(activity, new PublishConfig(ServerMode.TEST, true));
        // A non-empty QQ app id stands for the whole config having arrived; a reply without it
        // makes idleUntil fail after ten seconds.
        idleUntil(() -> com.lanrelor.publisher.core.helper.AppInfoHelper.getAppPckConfig().getQqAppId() != null
                && !com.lanrelor.publisher.core.helper.AppInfoHelper.getAppPckConfig().getQqAppId().isEmpty());
    }

    /** Runs the main looper until the condition holds; server replies arrive from a thread. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, because the reply comes from another thread that the looper does
        // not drive.
        long deadline = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that is already true returns
        // at once; an exception thrown by the condition passes straight out.
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep gives the server's thread time to post its reply. Each pass costs at
            // least 10 ms, so at most about a thousand passes fit before the deadline.
            Thread.sleep(10);
            // Runs whatever the reply posted to the main thread, so the next check can see the
            // change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A view id of the app's generated R. */
    public static int id(String name) {
        // Resources.getIdentifier gives 0 for an unknown name, so a typo shows up as a view that
        // is not found rather than as an exception.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", PACKAGE);
    }

    public static void set(Class<?> type, String field, Object value) throws Exception {
        // getDeclaredField sees only fields declared on this exact class, not inherited ones, and
        // throws NoSuchFieldException when a name is missing, so renaming a field breaks resetSdk.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // The null target works only for static fields; an instance field throws
        // NullPointerException. A primitive field takes the boxed value, as lastViewId does with
        // -1, and a static final field is refused with IllegalAccessException.
        f.set(null, value);
    }
}
