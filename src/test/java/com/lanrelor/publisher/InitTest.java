/*
 * Checks SDK start-up against the local test server. initSdk performs init; the tests then read
 * the merged AppPckConfig, the requests the server saw, dialogs and log lines under the
 * GaiaPublish tag. They cover server values overriding local ones, an update flag that shows the
 * update dialog, a server that is down, absent config files, and calls made before init. Each test
 * starts from resetSdk, and tests that change shared server state put it back in finally.
 */
package com.lanrelor.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.SDKConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.listener.PublishLoginListener;
import com.lanrelor.publisher.server.SdkServer;
import com.lanrelor.publisher.view.dialog.UpdateDialog;
import com.tencent.mm.opensdk.apiadapter.WXHelper;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initLoadsServerConfigAndKeepsLocalOnlyValues() throws Exception {
        // Set before init, so the init request already carries the media id.
        GaiaPublish.getInstance().setDeviceInfo("media-7");
        TestSupport.initSdk(activity);

        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        // the server's value wins over the local file's; local-only values stay
        assertEquals("wx_server_app", config.getWxAppId());
        assertEquals("qq_server_app", config.getQqAppId());
        assertEquals(1, config.getScreenOrientation());
        assertEquals("media-7", SdkServer.start().lastRequest(1).getString("mediaId"));
        assertTrue(WXHelper.isInited());
        // With the default update flag no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateFlagTwoShowsUpdateDialogThatOpensThePackageUrl() throws Exception {
        SdkServer server = SdkServer.start();
        String url = "http://127.0.0.1:18080/download/xkdmx.apk";
        // Flag 2 with a package url makes init show the update dialog; the finally resets both, so
        // later tests on the same server get no dialog.
        server.appConfig().put("clientUpdateFlag", 2).put("pckUrl", url);
        try {
            TestSupport.initSdk(activity);
        } finally {
            server.appConfig().put("clientUpdateFlag", 0).put("pckUrl", "");
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        TextView msg = dialog.findViewById(TestSupport.id("gpa_update_tv_msg"));
        assertTrue(msg.getText().toString().contains(url));

        // OK opens the url with ACTION_VIEW and dismisses the dialog.
        dialog.findViewById(TestSupport.id("gpa_update_btn_ok")).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(url, browse.getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void serverDownKeepsLocalConfigAndStillInitsAdapters() throws Exception {
        // With the server stopped, init has only the local file; the server is started again in
        // finally for the other tests.
        SdkServer.stop();
        TestSupport.signPackage();
        try {
            // Init runs in two steps: first with the application and package, then with the
            // activity and a TEST-mode config.
            GaiaPublish.getInstance().init(RuntimeEnvironment.getApplication(), TestSupport.PACKAGE);
            GaiaPublish.getInstance().init(activity, new PublishConfig(ServerMode.TEST, true));

            // The adapters are still set up after the failed load; the test idles until that has
            // happened.
            TestSupport.idleUntil(WXHelper::isInited);
            AppPckConfig config = AppInfoHelper.getAppPckConfig();
            // Values from the local file: apc id 1001, the local WeChat id, and no QQ id.
            assertEquals(1001, config.getApcId());
            assertEquals("wx_local_app", config.getWxAppId());
            assertTrue(config.getQqAppId().isEmpty());
        } finally {
            SdkServer.start();
        }
    }

    @Test
    public void absentConfigFilesLeaveTheSdkWithoutConfig() throws Exception {
        // Points both config file names at files that do not exist, so neither the plain nor the
        // encrypted config loads.
        SDKConfig.configFileName = "absent.json";
        SDKConfig.encryptConfigFileName = "absent.dat";
        TestSupport.signPackage();

        GaiaPublish.getInstance().init(RuntimeEnvironment.getApplication(), TestSupport.PACKAGE);
        GaiaPublish.getInstance().init(activity, new PublishConfig(ServerMode.TEST, true));

        // With no config at all, the local step logs its failure and the server step then gives up
        // for lack of a local config.
        assertNull(AppInfoHelper.getAppPckConfig());
        assertTrue(logged("initLocalAppConfig fail, configInfo is null!"));
        assertTrue(logged("initServerAppConfig fail, local appPckConfig is null!"));
    }

    @Test
    public void callsBeforeInitOnlyLog() {
        AtomicInteger calls = new AtomicInteger();
        // A proxy listener that counts every call to any of its methods, so 0 proves that no
        // callback of any kind was made.
        PublishLoginListener listener = (PublishLoginListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {PublishLoginListener.class},
                (proxy, method, args) -> calls.incrementAndGet());

        GaiaPublish.getInstance().login(activity, listener);

        assertEquals(0, calls.get());
        // Before init, login only logs and starts no screen.
        assertTrue(logged("error! SDK need init."));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * True when any GaiaPublish log line equals msg exactly, not only the last one.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GaiaPublish")) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
